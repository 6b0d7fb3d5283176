/*
 * Edits one group that the group list screen passes in: its name, which of its members stay in it,
 * or deleting it outright. Each member's checked state lives in mCheckedTable, keyed by position
 * in groupContacts. init checks every existing member, grid taps toggle entries, and contacts
 * returned from AddContactToMeeting are appended and checked. Saving rejects an empty name or a
 * name used by another group in the passed list, then sends only the checked members. Saving and
 * deleting both finish with RESULT_OK once the server reports success.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 分组编辑界面
 */
public class GroupEditActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	private EditText group_name;
	private GridView edit_group_members_gridview;
	private ArrayList<Member> groupContacts;
	private ContactAdapter contactAdapter;
	private Intent intent;
	private ImageView edit_group_add_contact;
	private ImageView edit_group_clear;
	private TextView save_group;
	private TextView del_this_group;
	/**
	 * Positions with no entry read as false. Keys stay valid because groupContacts is only
	 * appended to here, never reordered or shortened.
	 */
	private SparseBooleanArray mCheckedTable;
	private Group currentGroup;
	private String user;
	private String token;
	private String id;
	private String name;
	private ArrayList<Group> groups;
	private ResultBean resultBean;

	@Override
	protected void setContentView() {
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.usercenter_edit_group);
	}

	@Override
	protected void init() {
		// Both extras are the ones GroupActivity puts in; groups serves only the duplicate-name
		// check in editGroup.
		groups = getIntent().getParcelableArrayListExtra("groups");
		currentGroup = (Group) getIntent().getParcelableExtra("currentGroup");
		// Contacts added later are appended to this same list, so the grid and the save request
		// both see them.
		groupContacts = currentGroup.getMembers();

		edit_group_members_gridview = (GridView) findViewById(R.id.edit_group_members_gridview);

		mCheckedTable = new SparseBooleanArray();

		contactAdapter = new ContactAdapter();
		edit_group_members_gridview.setAdapter(contactAdapter);
		// Must run after mCheckedTable exists; marking every initial member checked means a save
		// with no taps keeps all of them.
		contactAdapter.updateMember();

		edit_group_add_contact = (ImageView) findViewById(R.id.edit_group_add_contact);
		edit_group_add_contact.setOnClickListener(this);
		
		edit_group_clear = (ImageView) findViewById(R.id.edit_group_clear);
		edit_group_clear.setOnClickListener(this);
		
		save_group = (TextView) findViewById(R.id.save_group);
		save_group.setOnClickListener(this);
		
		del_this_group = (TextView) findViewById(R.id.del_this_group);
		del_this_group.setOnClickListener(this);
		
		
		group_name = (EditText) findViewById(R.id.group_name);
		group_name.setText(currentGroup.getName());

		edit_group_members_gridview.setOnItemClickListener(this);
		// The watcher is added after setText, so filling in the name does not trigger it; the
		// block below sets the first visibility instead.
		group_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					edit_group_clear.setVisibility(View.VISIBLE);
				} else {
					edit_group_clear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		if (!"".equals(group_name.getEditableText().toString())) {
			edit_group_clear.setVisibility(View.VISIBLE);
		} else {
			edit_group_clear.setVisibility(View.GONE);
		}

	}

	

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.edit_group));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_group_add_contact:// 添加备选联系人
			intent = new Intent(this, AddContactToMeeting.class);
			intent.putParcelableArrayListExtra("groupContacts", groupContacts);
			// Request code 1 is the only one started here, and onActivityResult checks only the
			// result code.
			startActivityForResult(intent, 1);
			break;
		case R.id.edit_group_clear://清除分组名称
			group_name.setText("");
			break;
		case R.id.save_group://保存分组
			editGroup();
			break;
		case R.id.del_this_group://删除该组
			deleteThisGroup();
			break;
		}
	}

	private void editGroup() {
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;
		id = currentGroup.getId();
		name = group_name.getEditableText().toString().trim();
		
		if (name.length() == 0) {
			showMessageDialog(this, getString(R.string.input_group_name));
			return;
		}
		
		// A group with exactly the same name but a different id blocks the save; the edited group
		// is skipped by its id. Example: with "A" (id 1) and "B" (id 2), renaming id 1 to "B"
		// fails and keeping "A" passes. The match is case-sensitive.
		for (int i = 0; i < groups.size(); i++) {
			if ((groups.get(i).getName()).equals(name)
					&& !(groups.get(i).getId()).equals(id)) {
				showMessageDialog(this, getString(R.string.name_exists));
				return;
			}
		}
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("name", name);
		ajaxParams.put("id", id);
		// count numbers only the checked members, so the conf indices have no gaps: checked
		// positions 0 and 2 are sent as conf[0] and conf[1].
		int count = 0;
		for (int j = 0; j < groupContacts.size(); j++) {
			if (mCheckedTable.get(j)) {
				ajaxParams.put("conf[" + count + "][user_name]",
						groupContacts.get(j).getUser_name());
				ajaxParams.put("conf[" + count + "][phone]",
						groupContacts.get(j).getPhone());
				count++;
			}
		}
		// At least one checked member is required; the parameters built so far are discarded.
		if (count == 0) {
			showMessageDialog(this, getString(R.string.select_member));
			return;
		}
		showProgressDialog(this);
		HttpInvoke.getInstance().groupSubmitEdit(ajaxParams,
				new HttpCallBack() {

					@Override
					public void httpResult(int status, String responseStr) {
						dismissProgressDialog();
						if (status == 200) {
							resultBean = ParseJson.fromJson(responseStr,
									ResultBean.class);
							if ("true".equals(resultBean.getSuccess())) {
								toastPrintShort(GroupEditActivity.this, getString(R.string.success));
								// RESULT_OK makes GroupActivity reload its list.
								setResult(RESULT_OK);
								finish();
							} else {
								msgError(resultBean);
							}
						} else {
							httpError(status, responseStr);
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckedTextView contact_check = (CheckedTextView) view
				.findViewById(R.id.contact_checked);
		ImageView contact_head = (ImageView) view
				.findViewById(R.id.contact_head);
		// Toggles the checkbox in the tapped cell and stores the new state; the head image is
		// updated on this view directly instead of through notifyDataSetChanged.
		contact_check.toggle();
		mCheckedTable.put(position, contact_check.isChecked());
		if (mCheckedTable.get(position)) {
			contact_head.setImageDrawable(getResources().getDrawable(
					R.drawable.head1_checked));
		} else {
			contact_head.setImageDrawable(getResources().getDrawable(
					R.drawable.head1));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. The code then expects data to carry a checkedContacts list.
		if (-1 == resultCode) {
			ArrayList<Member> checkedContacts = data
					.getParcelableArrayListExtra("checkedContacts");// 取出选择的联系人
			for (int i = 0; i < checkedContacts.size(); i++) {
				// Builds a fresh Member with only name and phone; whether it counts as already
				// present in contains and indexOf depends on Member.equals.
				Member m = new Member();
				m.setUser_name(checkedContacts.get(i).getUser_name());
				m.setPhone(checkedContacts.get(i).getPhone());
				if (!groupContacts.contains(m)) {
					groupContacts.add(m);
				}
				// indexOf finds either the existing position or the one just appended, so a
				// duplicate pick re-checks the existing entry.
				mCheckedTable.put(groupContacts.indexOf(m), true);
			}
			// Only the picked members are checked here. The others keep their state.
			contactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends only user, token and id.
	 */
	private void deleteThisGroup() {

		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		id = currentGroup.getId();

		AjaxParams params = new AjaxParams();
		params.put("user", user);
		params.put("token", token);
		params.put("id", id);
		showProgressDialog(this);
		HttpInvoke.getInstance().groupSubmitDelete(params, new HttpCallBack() {
			
			@Override
			public void httpResult(int status, String responseStr) {
				dismissProgressDialog();
				if (status == 200) {
					resultBean = ParseJson.fromJson(responseStr, ResultBean.class);
					if ("true".equals(resultBean.getSuccess())) {
						toastPrintShort(GroupEditActivity.this,
								getString(R.string.success));
						setResult(RESULT_OK);
						finish();
					} else {
						msgError(resultBean);
					}
				} else {
					httpError(status, responseStr);
				}
			}
		});
	}

	/**
	 * Reads groupContacts and mCheckedTable from the activity directly, so changes to either show
	 * after notifyDataSetChanged.
	 */
	private class ContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groupContacts.size();
		}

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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == view) {
				view = LayoutInflater.from(GroupEditActivity.this).inflate(
						R.layout.gridview_edit_group_contacts_item, parent, false);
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
			// State comes from the table, not from the recycled view's checkbox, so a reused cell
			// does not carry another position's state.
			if (mCheckedTable.get(position)) {
				holder.contact_head.setImageDrawable(getResources()
						.getDrawable(R.drawable.head1_checked));
			} else {
				holder.contact_head.setImageDrawable(getResources()
						.getDrawable(R.drawable.head1));
			}
			holder.contact_name.setText(currentContact.getUser_name());
			holder.contact_checked.setChecked(mCheckedTable.get(position));

			return view;
		}
	}

	/**
	 * Caches a cell's views so recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		ImageView contact_head;
		TextView contact_name;
		CheckedTextView contact_checked;
	}

}
