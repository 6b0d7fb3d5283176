/*
 * Shows one contact's name and phone from the "contact" extra and lets the user mark that contact
 * for a meeting. Tapping the image sets RESULT_OK and disables the button. When the "flag" extra
 * is "meeting", the button and its label are hidden.
 */
package com.raldaro.teleconference.ui.main.meetings.contact;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

/**
 * 联系人详情
 */
public class ContactDetailActivity extends ActionBarActivity {

    private TextView contactName, contactPhone;
    private ImageView add_to_meeting_img;
    private TextView add_to_meeting_tv;
    private Intent intent;
    private Member currentContact;
    private boolean isAdded;
    private String fromFlag;

    @Override
    protected void setContentView() {
        // Hides the inherited called_rgkf view before the layout is set.
        called_rgkf.setVisibility(View.GONE);
        setContentView(R.layout.contact_detail);
    }

    @Override
    protected void init() {
        intent = getIntent();
        currentContact = intent.getParcelableExtra("contact");
        fromFlag = intent.getStringExtra("flag");
        // A missing "isAdded" extra counts as not yet added, so the button starts enabled.
        isAdded = intent.getBooleanExtra("isAdded", false);
        contactName = (TextView) findViewById(R.id.contact_detail_name);
        contactPhone = (TextView) findViewById(R.id.contact_detail_phone);
        add_to_meeting_img = (ImageView) findViewById(R.id.add_to_meeting_img);
        add_to_meeting_tv = (TextView) findViewById(R.id.add_to_meeting_tv);
        contactName.setText(currentContact.getUser_name());
        contactPhone.setText(currentContact.getPhone());
        add_to_meeting_img.setOnClickListener(this);
        if ("meeting".equals(fromFlag)) {
            add_to_meeting_img.setVisibility(View.GONE);
            add_to_meeting_tv.setVisibility(View.GONE);
        }
        changedAddStatus(isAdded);
    }

    /**
     * 更改加入列表状态
     * @param isAdded
     */
    private void changedAddStatus(boolean isAdded) {
        // Once added, the image is no longer clickable and is drawn at half opacity. Nothing on
        // this screen enables it again.
        if (isAdded) {
            add_to_meeting_img.setClickable(false);
            add_to_meeting_img.setAlpha(0.5f);
        } else {
            add_to_meeting_tv.setText(R.string.add_to_meeting);
            add_to_meeting_img.setClickable(true);
        }
    }

    @Override
    protected void setActionTitle() {
        actionbar_title.setText(getResources().getString(R.string.contact) + getResources().getString(R.string.detail));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_to_meeting_img:
                // Only records RESULT_OK for the caller; the activity stays open.
                this.setResult(RESULT_OK);
                changedAddStatus(true);
                break;
        }
    }
}
