/*
 * Shows one group's members in a grid. init reads the Group that the caller put under the key
 * "clickGroup" and titles the screen with the group's name. It then binds the group's member list
 * to a GridView through GroupDetailAdapter, and the close icon ends the activity.
 */
package com.raldaro.teleconference.ui.main.meetings.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.entity.Member;

import java.util.List;

public class GroupDetail extends Activity implements View.OnClickListener{

	private Intent intent;
	private Group clickGroup;
	private GridView group_detail_gridview;
	private ImageView group_detail_close;
	private GroupDetailAdapter adapter;
	private List<Member> members;
	private TextView group_detail_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_group_detail);
		init();
	}
	
	private void init() {
		intent=getIntent();
		// The caller must put a Group under "clickGroup", as MeetingsGroupFrag.onItemClick does,
		// because the next line reads its name at once.
		clickGroup=(Group) intent.getParcelableExtra("clickGroup");
		group_detail_title=(TextView) findViewById(R.id.group_detail_title);
		group_detail_title.setText(clickGroup.getName()+"-"+getString(R.string.group_detail));
		group_detail_close=(ImageView) findViewById(R.id.group_detail_close);
		group_detail_close.setOnClickListener(this);
		members=clickGroup.getMembers();
		adapter=new GroupDetailAdapter(this,members);
		group_detail_gridview=(GridView) findViewById(R.id.group_detail_gridview);
		group_detail_gridview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the close icon is handled, and any other view id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.group_detail_close:
				finish();
			break;

		default:
			break;
		}
	}
    
}
