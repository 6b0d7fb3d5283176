/*
 * Runs a dial-pad screen where the user types a phone number and sees matching numbers entered
 * before. History numbers are loaded from InputPhoneRecordDatabaseAPI into contactList in
 * startInvoke, and each text change filters them by substring into the list view. Tapping a
 * suggestion copies it into the field. Both action buttons validate the number and record it in
 * history before building a Member. dealToDo then routes that Member onward according to the
 * "type" extra, and the area-code picker's answer comes back through onActivityResult.
 */
package com.raldaro.android.ui.calls;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellafen.library.listeners.DataListener;

import com.raldaro.adapter.SelectPhoneAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.database.InputPhoneRecordDatabaseAPI;
import com.raldaro.database.models.InputPhoneRecordModel;
import com.raldaro.entity.Member;
import com.raldaro.util.ContactUtil;
import com.raldaro.util.InputValidatorUtil;
import com.raldaro.widget.dialog.SavePhoneNumberDialog;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout addMeetingMemberBtn; // 输入框的 确定按钮
	private LinearLayout addMeetingMemberSaveBtn; // 输入手机号码以后的添加到联系人按钮
	private EditText phoneEt; // 输入框
	private TextView areaCodeTv; // 电话的区号
	private ImageView deletePhoneIv; // 清除输入框内容的按钮
	private ListView phoneListLv; // 下面显示的已输入号码列表
	private InputPhoneRecordDatabaseAPI databaseAPI; // 数据库API
	private Dialog setContactDialog;
	/**
	 * Filled only inside the onComplete callback in startInvoke; until that callback runs, every
	 * filter pass finds no suggestions.
	 */
	private List<Member> contactList = new ArrayList<Member>(); // 用来存储从数据库取出的号码的集合
	SelectPhoneAdapter adapter;	 // listview的适配器
	/**
	 * Reused buffer that is cleared at the start of each filter pass before being handed to a new
	 * adapter.
	 */
	private ArrayList<Member> adapterList = new ArrayList<Member>(); // 用来向adapter设置的集合
	/**
	 * Request code for the area-code picker, matched again in onActivityResult.
	 */
	private int reqCode = 1;
	/**
	 * Selects the branch of dealToDo: 1, 2 and 20 have their own routes, and any other value,
	 * including the default 0, is forwarded unchanged.
	 */
	private int type = 0;

	@Override
	public void setView() {
		setContentView(R.layout.activity_new_contact);
	}

	@Override
	public void initWidget() {
		type = getIntent().getIntExtra("type", 0);
		databaseAPI = new InputPhoneRecordModel();
		areaCodeTv = (TextView) findViewById(R.id.contact_choose_code_tv);
		phoneEt = (EditText) findViewById(R.id.contact_phone_et);
		deletePhoneIv = (ImageView) findViewById(R.id.cancle_input_iv);
		phoneListLv = (ListView) findViewById(R.id.phone_list_lv);
		addMeetingMemberBtn = (LinearLayout) findViewById(R.id.add_meeting_member_btn);
		addMeetingMemberSaveBtn = (LinearLayout) findViewById(R.id.add_meeting_member_save_btn);

		areaCodeTv.setOnClickListener(this);
		deletePhoneIv.setOnClickListener(this);
		addMeetingMemberBtn.setOnClickListener(this);
		addMeetingMemberSaveBtn.setOnClickListener(this);

		phoneEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A non-empty field refilters the history and an empty one clears the list; typing
				// "138" lists every stored number containing "138" anywhere, not only as a prefix.
				if (s.length() > 0) {
					showListView(s.toString());
				} else {
					adapter.clearAllData();
				}
			}
		});
	}

	@Override
	public void startInvoke() {
		setTitle("键盘拨号");
		databaseAPI
				.loadDataListFromDatabase(new DataListener<List<String>>() {

					@Override
					public void onComplete(List<String> result) {
						for (String phone : result) {
							contactList.add(new Member().setPhone(phone));
						}
					}
				});

	}

	/**
	 * Builds a fresh adapter on every call instead of updating the old one, and the click listener
	 * reads the adapter field, so a tap always resolves against the latest filtered list.
	 */
	private void showListView(String keyword) {
		adapterList.clear();

		for (int i = 0; i < contactList.size(); i++) {
			if (contactList.get(i).getPhone().contains(keyword)) {
				adapterList.add(contactList.get(i));
			}
		}

		adapter = new SelectPhoneAdapter(this);

		adapter.addMemberList(adapterList);
		phoneListLv.setAdapter(adapter);
		phoneListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting the text fires afterTextChanged again, so the list refilters on the full
				// chosen number.
				phoneEt.setText(adapter.getItem(position).getPhone());
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cancle_input_iv:
			if (!TextUtils.isEmpty(phoneEt.getEditableText().toString()))
				phoneEt.setText("");
			break;
		case R.id.contact_choose_code_tv:
			intent.setClass(this, ChioseAreaCodeActivity.class);
			startActivityForResult(intent, reqCode);
			break;
		case R.id.add_meeting_member_btn:
			// No name is entered on this path, so the number doubles as the member's user name.
			if (checkPhone()) {
				Member member = new Member();
				member.setUser_name(phoneEt.getEditableText().toString());
				member.setPhone(phoneEt.getEditableText().toString());
				dealToDo(member);
			}

			break;
		case R.id.add_meeting_member_save_btn:
			// The dialog asks for a name; on confirm the number is written to the device contacts
			// and then passed on under that name, re-reading the number from the field rather than
			// from the dialog's number argument.
			if (checkPhone()) {
				SavePhoneNumberDialog saveDialog = new SavePhoneNumberDialog(
						AddContactActivity.this, phoneEt.getEditableText()
								.toString());
				saveDialog
						.setSavePhoneAction(new SavePhoneNumberDialog.SavePhoneAction() {
							@Override
							public void savePhone(String number, String name) {
								saveToPhone(phoneEt.getEditableText()
										.toString(), name);
								Member member = new Member();
								member.setUser_name(name);
								member.setPhone(phoneEt.getEditableText()
										.toString());
								dealToDo(member);
							}
						});
				saveDialog.showDialog();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Validates the untrimmed text but stores the trimmed one, and the history write happens
	 * before the caller acts, so the save path records the number even if its dialog is never
	 * confirmed.
	 */
	private boolean checkPhone() {
		if (!InputValidatorUtil
				.isPhone(phoneEt.getEditableText().toString())) {
			toastPrintShort("请输入正确的手机号！");
			return false;
		} else {
			databaseAPI.saveItem(phoneEt.getEditableText().toString().trim());
		}
		return true;
	}

	private void saveToPhone(String phone, String name) {
		ContactUtil contactUtil = new ContactUtil(this);
		contactUtil.addContacts(name, phone);
		toastPrintShort("添加成功");
	}

	/**
	 * Case 1 opens ContactsActivity with type 16 when the application's ctype is 15, resetting
	 * ctype to 10 so this applies once, and with type 12 otherwise. Case 2 returns the member to
	 * the caller and finishes. Case 20 wraps it in a one-element "newmembers" list for
	 * LauncherMeetingActivity with type 3.
	 */
	private void dealToDo(Member member) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (type) {
		case 1:
			bundle.putParcelable("newmember", member);
			intent.setClass(this, ContactsActivity.class);
			intent.putExtra("newmember", bundle);
			if (RaldaRoApplication.getInstance().ctype == 15) {
				intent.putExtra("type", 16);
				RaldaRoApplication.getInstance().ctype = 10;
			} else {
				intent.putExtra("type", 12);
			}
			startActivity(intent);
			break;
		case 2:
			bundle.putParcelable("newmember", member);
			intent.setClass(this, ContactsActivity.class);
			intent.putExtra("newmember", bundle);
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		case 20:
			ArrayList<Member> meetingMemberList = new ArrayList<Member>();
			meetingMemberList.add(member);
			intent.setClass(this, LauncherMeetingActivity.class);
			intent.putExtra("type", 3);
			 bundle.putParcelableArrayList("newmembers", meetingMemberList);
			intent.putExtra("newmember", bundle);
			startActivity(intent);
			break;
		default:
			bundle.putParcelable("newmember", member);
			intent.setClass(this, ContactsActivity.class);
			intent.putExtra("newmember", bundle);
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only when the picker answers with RESULT_FIRST_USER; substring(1) drops the first
		// character of the returned code, so "+86" is shown as "86".
		if (reqCode == requestCode && RESULT_FIRST_USER == resultCode) {
			areaCodeTv.setText(data.getStringExtra("areacode").substring(1));
		}
	}

}
