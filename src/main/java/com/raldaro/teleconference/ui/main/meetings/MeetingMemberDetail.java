/*
 * Displays the full attendee list passed as "list" in a grid through GroupDetailAdapter, titled
 * with call_attendees, with a close button that finishes the activity.
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.meetings.group.GroupDetailAdapter;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 与会人员详情页面
 * 
 */
public class MeetingMemberDetail extends FinalActivity implements View.OnClickListener {

	/**
	 * group_detail_close
	 */
	@ViewInject(id = R.id.group_detail_close)
	private ImageView group_detail_close;

	/**
	 * group_detail_gridview
	 */
	@ViewInject(id = R.id.group_detail_gridview)
	private GridView group_detail_gridview;

	/**
	 * group_detail_title
	 */
	@ViewInject(id = R.id.group_detail_title)
	private TextView group_detail_title;

	private GroupDetailAdapter adapter;

	private ArrayList<Member> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The base onCreate runs before the layout is set, then init fills the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_group_detail);
		init();
	}

	// 初始化操作
	protected void init() {

		// This is the member list sent by HoldingMeetingActivity's more button.
		list = getIntent().getParcelableArrayListExtra("list");

		group_detail_title.setText(getString(R.string.call_attendees));

		group_detail_close.setOnClickListener(this);

		// The grid shows exactly the passed list; nothing here changes it.
		adapter = new GroupDetailAdapter(this, list);
		group_detail_gridview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_detail_close:
			// Closing returns no result to the caller.
			finish();
			break;

		default:
			break;
		}
	}

}
