/*
 * Shows one message, fetched from the server by the "_id" extra, with its title and body. The next
 * button adds one to the numeric id and fetches again. Each successful response replaces the title
 * and content shown.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MessageDetail;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import net.tsz.afinal.http.AjaxParams;

public class RaldaroNoticeActivity extends ActionBarActivity {

	private Intent intent;
	private ImageView next;
	private TextView raldaro_notice_content;
	private String _id;
	private TextView messageTitle;

	@Override
	protected void setContentView() {
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.raldaro_notice);
	}

	@Override
	protected void init() {
		intent = getIntent();
		// Kept as a string. The next button parses it as an integer, so it must hold digits.
		_id = intent.getStringExtra("_id");
		next = (ImageView) findViewById(R.id.raldaro_notice_next);
		raldaro_notice_content = (TextView) findViewById(R.id.raldaro_notice_content);
		messageTitle = (TextView) findViewById(R.id.raldaro_notice_title);
		next.setOnClickListener(this);
		getMessageFromServer(_id);

	}

	private void getMessageFromServer(String _id) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", RaldaRoApplication.getInstance().token);
		ajaxParams.put("user", RaldaRoApplication.getInstance().userAcount);
		// The id is passed to getMessageInfo as the "id" parameter, together with the token and
		// user account.
		ajaxParams.put("id", _id);
		HttpInvoke.getInstance().getMessageInfo(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String result) {
				if (statusCode == 200) {
					MessageDetail messageDetail = ParseJson.fromJson(result, MessageDetail.class);
					// The text is replaced only when success is "true". Otherwise msgError handles
					// the response and the previous message stays on screen.
					if (messageDetail.getSuccess().equals("true")) {
						raldaro_notice_content.setText(messageDetail.getMsg());
						messageTitle.setText(messageDetail.getTitle());
					} else {
						msgError(messageDetail);
					}
				} else {
					httpError(statusCode, result);
				}
			}
		});
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.message));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.raldaro_notice_next:
				// Parses, adds one and converts back, so "7" becomes "8". _id advances before the
				// response arrives, so it stays advanced even if that fetch fails.
				_id = 1 + Integer.parseInt(_id) + "";
				getMessageFromServer(_id);
				break;
		}
	}
}
