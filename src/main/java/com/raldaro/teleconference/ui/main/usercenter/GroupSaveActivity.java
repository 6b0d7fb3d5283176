/*
 * Lets the user name a new group and choose its members from contacts passed in through the
 * intent, then creates the group on the server. Members sit in groupContacts, and their selection
 * is kept by list position in mCheckedTable, which the adapter, the grid click handler and
 * saveGroup all read. The add-contact button opens AddContactToMeeting, and its result replaces
 * the member list and marks every member selected again. Saving checks the name and the selection,
 * fetches the existing groups to reject a duplicate name, then submits the group, returns
 * RESULT_OK and closes.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.entity.GroupList;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.meetings.AddContactToMeeting;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 保存群组页面
 */
public class GroupSaveActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {
	private TextView save_group;
	private GridView save_group_members_gridview; // 群组联系人成员
	private ArrayList<Member> groupContacts;
	private ImageView save_group_add_contact; // 添加群组联系人
	/**
	 * Keyed by position in groupContacts, and a missing key reads as false. Keys past the current
	 * list size can remain after the list is replaced, but every loop stops at
	 * groupContacts.size().
	 */
	private SparseBooleanArray mCheckedTable; // 标记联系人成员是否被选中
	private ContactAdapter contactAdapter;

	/**
	 * Built in saveGroup before the duplicate-name check and sent later from inside the group-list
	 * callback, so it holds the name and members as they were when save was tapped.
	 */
	private AjaxParams saveAjaxParams;// 创建群组的ajaxParams
	private String token;
	private String user;
	private String name;// 群组名
	private EditText group_name; // 群组名称
	private ResultBean resultBean;

	private Intent intent;

	private GroupList groupList; // 群组列表bean
	private ArrayList<Group> groups; // 群组列表

	@Override
	protected void setContentView() {
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.usercenter_save_group);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		save_group_members_gridview = (GridView) findViewById(R.id.save_group_members_gridview);
		save_group_add_contact = (ImageView) findViewById(R.id.save_group_add_contact);
		group_name = (EditText) findViewById(R.id.group_name);
		save_group = (TextView) findViewById(R.id.save_group);
		save_group_add_contact.setOnClickListener(this);
		save_group.setOnClickListener(this);
		// 得到来自编辑页面的参数
		mCheckedTable = new SparseBooleanArray();
		// The extra may be absent, so null is replaced by an empty list below; getCount and
		// saveGroup read the list without a null check.
		groupContacts = getIntent().getParcelableArrayListExtra(
				"saveGroupMembers");
		if (groupContacts == null) {
			groupContacts = new ArrayList<Member>();
		}

		contactAdapter = new ContactAdapter();
		save_group_members_gridview.setAdapter(contactAdapter);
		// Marks every incoming member as selected before the grid is first drawn.
		contactAdapter.updateMember();
		save_group_members_gridview.setOnItemClickListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getString(R.string.create_group));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.save_group_add_contact:
			intent = new Intent(this, AddContactToMeeting.class);
			// Sends the current members to the picker. Request code 1 is not checked in
			// onActivityResult, which reacts to any RESULT_OK.
			intent.putParcelableArrayListExtra("groupContacts", groupContacts);
			startActivityForResult(intent, 1);
			break;
		case R.id.save_group:
			saveGroup();
			break;
		default:
			break;
		}
	}

	// 保存群组到服务器
	private void saveGroup() {
		saveAjaxParams = new AjaxParams();
		// The name is trimmed, so a name made only of spaces counts as empty and shows the input
		// prompt.
		name = group_name.getEditableText().toString().trim();
		if (name.length() == 0) {
			// 判断用户是否输入群组名
			showMessageDialog(this, getString(R.string.input_group_name));
		} else {
			token = RaldaRoApplication.getInstance().token;
			user = RaldaRoApplication.getInstance().userAcount;
			saveAjaxParams.put("token", token);
			saveAjaxParams.put("user", user);
			saveAjaxParams.put("name", name);
			// j counts the selected members and gives them consecutive indices. With three members
			// and positions 0 and 2 selected, position 0 is sent as conf[0] and position 2 as
			// conf[1].
			int j = 0;
			for (int i = 0; i < groupContacts.size(); i++) {
				if (mCheckedTable.get(i)) {
					saveAjaxParams.put("conf[" + j + "][user_name]",
							groupContacts.get(i).getUser_name());
					saveAjaxParams.put("conf[" + j + "][phone]",
							groupContacts.get(i).getPhone());
					j++;
				}
			}
			// No request is sent when no member is selected.
			if (j == 0) {
				showMessageDialog(this, getString(R.string.select_member));// 判断用户是否选择群组成员
			} else {
				// A separate parameter set for the group-list query, so saveAjaxParams stays
				// unchanged for the later submit.
				AjaxParams params = new AjaxParams();
				token = RaldaRoApplication.getInstance().token;
				user = RaldaRoApplication.getInstance().userAcount;
				params.put("token", token);
				params.put("user", user);
				params.put("detail", "1");
				showProgressDialog(this);
				// The existing groups are fetched first, so a name already in use is caught before
				// anything is created.
				HttpInvoke.getInstance().getConfGroupList(params,
						new HttpCallBack() {

							@Override
							public void httpResult(int statusCode, String result) {
								dismissProgressDialog();
								if (statusCode == 200) {
									groupList = ParseJson.fromJson(result,
											GroupList.class);
									if ("true".equals(groupList.getSuccess())) {
										groups = groupList.getItems();
										for (int i = 0; i < groups.size(); i++) {
											// Exact, case-sensitive match against the trimmed
											// name. The first match shows the dialog and returns,
											// so groupSubmitAdd is never called.
											if (groups.get(i).getName()
													.equals(name)) {
												showMessageDialog(
														GroupSaveActivity.this,
														getString(R.string.name_exists));
												return;
											}
										}

										// 发送http请求保存群组
										showProgressDialog(GroupSaveActivity.this);
										HttpInvoke
												.getInstance()
												.groupSubmitAdd(
														saveAjaxParams,
														new HttpCallBack() {

															@Override
															public void httpResult(
																	int statusCode,
																	String result) {
																dismissProgressDialog();
																if (statusCode == 200) {
																	resultBean = ParseJson
																			.fromJson(
																					result,
																					ResultBean.class);
																	if ("true"
																			.equals(resultBean
																					.getSuccess())) {// 成功
																		toastPrintShort(
																				GroupSaveActivity.this,
																				getString(R.string.create_group)
																						+ " "
																						+ getString(R.string.success));
																		// RESULT_OK tells the calling screen that a group
																		// was created.
																		setResult(RESULT_OK);
																		finish();
																		return;
																	} else {
																		msgError(resultBean);
																	}
																} else {
																	httpError(
																			statusCode,
																			result);
																}
															}
														});

									} else {
										msgError(groupList);
									}
								} else {
									httpError(statusCode, result);
								}
							}
						});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker's checkedContacts list replaces the members, and updateMember marks all of
		// them selected again, so any earlier unchecking is lost.
		if (RESULT_OK == resultCode) {
			groupContacts = data.getParcelableArrayListExtra("checkedContacts");
			contactAdapter.updateMember();
		}
	}

	private static class ViewHolder {
		ImageView contact_head;
		CheckedTextView contact_checked;
		TextView contact_name;
	}

	private class ContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groupContacts.size();
		}

		/**
		 * Sets true for positions 0 to size-1 and then redraws the grid.
		 */
		public void updateMember() {
			for (int i = 0; i < groupContacts.size(); i++) {
				mCheckedTable.put(i, true);
			}
			notifyDataSetChanged();
		}

		@Override
		public Member getItem(int position) {
			return groupContacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(GroupSaveActivity.this).inflate(
						R.layout.gridview_edit_group_contacts_item, parent,
						false);
				holder = new ViewHolder();
				holder.contact_checked = (CheckedTextView) view
						.findViewById(R.id.contact_checked);
				holder.contact_head = (ImageView) view
						.findViewById(R.id.contact_head);
				holder.contact_name = (TextView) view
						.findViewById(R.id.contact_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Member currentContact = getItem(position);
			// The head image and the checkbox are both set from the table on every bind, because a
			// recycled view still shows the state of the member it last displayed.
			if (mCheckedTable.get(position)) {
				holder.contact_head.setImageDrawable(getResources().getDrawable(
						R.drawable.head1_checked));
			} else {
				holder.contact_head.setImageDrawable(getResources().getDrawable(
						R.drawable.head1));
			}
			holder.contact_name.setText(currentContact.getUser_name());
			holder.contact_checked.setChecked(mCheckedTable.get(position));
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Toggles the tapped cell's checkbox and stores its new state. This depends on getView
		// having set the checkbox from the table, so the toggle starts from the correct state.
		CheckedTextView contact_check = (CheckedTextView) view
				.findViewById(R.id.contact_checked);
		ImageView contact_head = (ImageView) view
				.findViewById(R.id.contact_head);
		contact_check.toggle();
		mCheckedTable.put(pos, contact_check.isChecked());
		if (mCheckedTable.get(pos)) {
			contact_head.setImageDrawable(getResources().getDrawable(
					R.drawable.head1_checked));
		} else {
			contact_head.setImageDrawable(getResources().getDrawable(
					R.drawable.head1));
		}
	}
}
