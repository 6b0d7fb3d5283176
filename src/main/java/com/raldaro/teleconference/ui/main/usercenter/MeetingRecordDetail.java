/*
 * Shows one meeting record, fetched by the id passed in the intent, and lets the user save its
 * participants as a new contact group. init binds the views and starts the detail request, and its
 * callback fills memberRecords and the header text. Tapping save-to-group opens an input panel
 * through save2Group, which also fetches the existing group list, dims the header rows and makes
 * the grid show checkboxes. saveGroup sends the members marked in checkedTable. Success or the
 * back key closes the panel and calls save2Group again to undo the dimming.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.entity.GroupList;
import com.raldaro.teleconference.entity.MeetingRecordMember;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class MeetingRecordDetail extends ActionBarActivity implements
		TextWatcher, AdapterView.OnItemClickListener {
	private GridView meeting_record_contact_gridview;
	private ImageView meeting_record_clear_group_name;
	private DetailMemberAdapter adapter;
	/**
	 * The detail response replaces this list. The adapter reads this field on every call, so it
	 * sees the new list after notifyDataSetChanged.
	 */
	private ArrayList<MeetingRecordMember> memberRecords;
	private com.raldaro.teleconference.entity.MeetingRecordDetail detail;
	private String id, user, token;
	private TextView meeting_theme;
	/**
	 * True while the save panel is open; getView shows or hides each row's checkbox from it.
	 */
	private boolean displayFlag = false;
	private LinearLayout record_save_group_layout;
	private EditText meeting_record_input_group_name;
	private Button meeting_record_save_group;
	private String name;
	/**
	 * Existing groups from getGroupList, used only for the duplicate-name check in saveGroup; null
	 * until that request succeeds.
	 */
	private ArrayList<Group> groups;
	/**
	 * Selection state keyed by grid position. A position missing from the table counts as checked
	 * in both getView and saveGroup.
	 */
	private SparseBooleanArray checkedTable;
	private GroupList groupList;
	private ResultBean resultBean;
	private TextView meeting_record_moderator, meeting_record_date,
			meeting_record_start_time, meeting_record_time,
			meeting_record_save_to_group, meeting_record_download_address;
	/**
	 * Header rows that save2Group dims and disables together while the panel is open.
	 */
	private List<TextView> textViews;

	@Override
	protected void setContentView() {
		// Hides the inherited called_rgkf view before inflating this screen's layout.
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.usercenter_meeting_record_detail);
	}

	@Override
	protected void init() {
		id = getIntent().getStringExtra("id");
		textViews = new ArrayList<TextView>();
		checkedTable = new SparseBooleanArray();
		memberRecords = new ArrayList<MeetingRecordMember>();
		meeting_record_contact_gridview = (GridView) findViewById(R.id.meeting_record_contact_gridview);
		adapter = new DetailMemberAdapter();
		meeting_record_contact_gridview.setAdapter(adapter);
		meeting_record_contact_gridview.setOnItemClickListener(this);
		meeting_theme = (TextView) findViewById(R.id.meeting_theme);
		meeting_record_moderator = (TextView) findViewById(R.id.meeting_record_moderator);
		meeting_record_date = (TextView) findViewById(R.id.meeting_record_date);
		meeting_record_start_time = (TextView) findViewById(R.id.meeting_record_start_time);
		meeting_record_time = (TextView) findViewById(R.id.meeting_record_time);
		meeting_record_save_to_group = (TextView) findViewById(R.id.meeting_record_save_to_group);
		meeting_record_download_address = (TextView) findViewById(R.id.meeting_record_download_address);

		record_save_group_layout = (LinearLayout) findViewById(R.id.record_save_group_layout);
		meeting_record_input_group_name = (EditText) findViewById(R.id.meeting_record_input_group_name);
		meeting_record_clear_group_name = (ImageView) findViewById(R.id.meeting_record_clear_group_name);
		meeting_record_save_group = (Button) findViewById(R.id.meeting_record_save_group);
		meeting_record_input_group_name.addTextChangedListener(this);

		meeting_record_save_to_group.setOnClickListener(this);
		meeting_record_save_group.setOnClickListener(this);
		meeting_record_download_address.setOnClickListener(this);
		meeting_record_clear_group_name.setOnClickListener(this);
		// Filled here so save2Group can dim the same seven rows later.
		textViews.add(meeting_theme);
		textViews.add(meeting_record_moderator);
		textViews.add(meeting_record_date);
		textViews.add(meeting_record_start_time);
		textViews.add(meeting_record_time);
		textViews.add(meeting_record_save_to_group);
		textViews.add(meeting_record_download_address);

		// Runs last, after every view and the adapter are bound, because its callback writes into
		// them.
		getMeetingDetail();
	}

	private void getMeetingDetail() {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("id", id);
		// The callback dismisses this dialog on every path, including HTTP errors.
		showProgressDialog(this);
		HttpInvoke.getInstance().getMeetingDetail(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String data) {
				dismissProgressDialog();
				if (statusCode == 200) {
					detail = ParseJson.fromJson(data,
							com.raldaro.teleconference.entity.MeetingRecordDetail.class);
					// success is compared as the string "true"; anything else, including a missing
					// value, goes to msgError with the parsed bean.
					if ("true".equals(detail.getSuccess())) {
						memberRecords = detail.getItems();

						setDataDisplay();
					} else {
						msgError(detail);
					}
				} else {
					httpError(statusCode, data);
				}
			}
		});
	}

	private void setDataDisplay() {
		try {
			// begin_date is split at spaces into a date part and a time part, so "D T" gives ["D",
			// "T"]. A value with no space gives a one-element array, so data[1] throws and the
			// catch shows the fallback text in both fields. A null begin_date also throws and
			// lands in the same branch.
			String data[] = detail.getBegin_date().split(" ");
			meeting_record_date.setText(data[0]);
			meeting_record_start_time.setText(data[1]);
		} catch (Exception e) {
			meeting_record_date.setText("未知");
			meeting_record_start_time.setText("未知");
		}
		meeting_theme.setText(detail.getTitle());
		// The moderator row shows the logged-in account, not a field of the detail response.
		meeting_record_moderator.setText(RaldaRoApplication.getInstance().userAcount);
		meeting_record_time.setText(TimeUtil.Seconds2Hours(detail
				.getDuration()));
		// Rebinds the grid against the new memberRecords, and getView marks each position checked
		// the first time it binds it.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources()
				.getString(R.string.meeting_detail));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Shows the panel first, because save2Group branches on the panel's visibility.
		case R.id.meeting_record_save_to_group:
			record_save_group_layout.setVisibility(View.VISIBLE);
			save2Group();
			break;
		case R.id.meeting_record_clear_group_name:
			meeting_record_input_group_name.setText("");
			break;
		case R.id.meeting_record_save_group:
			saveGroup();
			break;
		default:
			break;
		}
	}

	private void saveGroup() {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		// Trimmed, so a name made only of spaces counts as empty and reaches the prompt in the
		// else branch.
		name = meeting_record_input_group_name.getEditableText().toString()
				.trim();
		if (!TextUtils.isEmpty(name)) {

			// the group list may not have been loaded yet
			for (int i = 0; groups != null && i < groups.size(); i++) {
				// Exact, case-sensitive match against existing names. If groups is still null the
				// check is skipped and the name is sent as is.
				if (groups.get(i).getName().equals(name)) {

					showMessageDialog(this, getString(R.string.name_exists));
					return;
				}
			}

			AjaxParams params = new AjaxParams();
			params.put("token", token);
			params.put("user", user);
			params.put("name", name);
			// count numbers only the checked members, so the conf indices stay contiguous: with
			// members 0, 1 and 2 and member 1 unchecked, member 0 goes out as conf[0] and member 2
			// as conf[1].
			int count = 0;
			for (int i = 0; i < memberRecords.size(); i++) {
				// The default true covers members whose view was never bound, matching the default
				// that getView applies.
				if (checkedTable.get(i, true)) {
					String user_name = memberRecords.get(i).getName();
					// Spaces are stripped from the phone, and an empty name falls back to that
					// cleaned phone.
					String phone = memberRecords.get(i).getPhone()
							.replace(" ", "");
					if (TextUtils.isEmpty(user_name)) {
						user_name = phone;
					}
					params.put("conf[" + count + "][user_name]", user_name);
					params.put("conf[" + count + "][phone]", phone);
					count++;
				}
			}

			// Zero means every member was unchecked, so no request is sent.
			if (count == 0) {
				showMessageDialog(this, getString(R.string.select_member));
				return;
			}
			showProgressDialog(this);
			HttpInvoke.getInstance().groupSubmitAdd(params, new HttpCallBack() {

				@Override
				public void httpResult(int statusCode, String data) {
					dismissProgressDialog();
					if (statusCode == 200) {
						resultBean = ParseJson.fromJson(data, ResultBean.class);
						if ("true".equals(resultBean.getSuccess())) {
							showMessageDialog(MeetingRecordDetail.this,
									getString(R.string.create_group)
											+ " "
											+ getString(R.string.success));
							// Hiding the panel before save2Group makes it take the GONE branch and
							// restore the header rows.
							record_save_group_layout.setVisibility(View.GONE);
							save2Group();
						} else {
							msgError(resultBean);
						}
					} else {
						httpError(statusCode, data);
					}
				}

			});
		} else {
			showMessageDialog(this,
					getString(R.string.input_group_name));
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear icon shows only while the field holds text.
		if (s.length() > 0)
			meeting_record_clear_group_name.setVisibility(View.VISIBLE);
		else
			meeting_record_clear_group_name.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Caches a row's checkbox and name views in the row's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private CheckedTextView contact_checked;
		private TextView contact_name;
	}

	private class DetailMemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return memberRecords.size();
		}

		@Override
		public MeetingRecordMember getItem(int position) {
			return memberRecords.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(MeetingRecordDetail.this)
						.inflate(
								R.layout.gridview_edit_group_contacts_item,
								parent, false);
				holder = new ViewHolder();
				holder.contact_checked = (CheckedTextView) convertView
						.findViewById(R.id.contact_checked);
				holder.contact_name = (TextView) convertView
						.findViewById(R.id.contact_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MeetingRecordMember currentMember = getItem(position);
			// A position is recorded as checked when its view is first bound, so members start
			// out selected.
			if (checkedTable.indexOfKey(position) < 0)
				checkedTable.put(position, true);
			holder.contact_checked.setChecked(checkedTable.get(position));

			String display;
			// Only a null name falls back to the phone; an empty name is shown as empty.
			if (currentMember.getName() == null) {
				display = currentMember.getPhone();
			} else {
				display = currentMember.getName();
			}
			holder.contact_name.setText(display);

			// save2Group calls notifyDataSetInvalidated, which rebinds every row; that is how the
			// checkboxes appear and disappear.
			if (!displayFlag) {
				holder.contact_checked.setVisibility(View.GONE);
			} else {
				holder.contact_checked.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Syncs the screen to the panel's current visibility, so callers must set the visibility
	 * first. VISIBLE fetches the group list for the duplicate check, dims the header rows to half
	 * alpha, makes them unclickable and turns on the checkboxes; GONE undoes the last three. Any
	 * other visibility changes nothing except invalidating the grid.
	 */
	private void save2Group() {
		switch (record_save_group_layout.getVisibility()) {
		case View.VISIBLE:
			getGroupList();
			for (TextView tv : textViews) {
				tv.setAlpha(0.5f);
				tv.setClickable(false);
				displayFlag = true;
			}
			break;
		case View.GONE:
			for (TextView tv : textViews) {
				tv.setAlpha(1f);
				tv.setClickable(true);
				displayFlag = false;
			}
			break;
		default:
			break;
		}
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open save panel instead of leaving the screen. In both cases the method
		// returns true, so the key goes no further.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (record_save_group_layout.getVisibility() == View.VISIBLE) {
				record_save_group_layout.setVisibility(View.GONE);
				save2Group();
			} else {
				finish();
			}
			return true;
		}
		// Other keys are passed on to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckedTextView contact_checked = (CheckedTextView) view
				.findViewById(R.id.contact_checked);
		// The toggled state is copied into checkedTable so it survives row recycling and is what
		// saveGroup reads.
		contact_checked.toggle();
		checkedTable.put(position, contact_checked.isChecked());
	}

	/**
	 * Fetches the user's groups with detail set to "1" and stores them in groups. No progress
	 * dialog is shown, so saveGroup can run before the reply arrives.
	 */
	private void getGroupList() {
		AjaxParams params = new AjaxParams();
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;
		params.put("token", token);
		params.put("user", user);
		params.put("detail", "1");
		HttpInvoke.getInstance().getConfGroupList(params, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String data) {
				if (statusCode == 200) {
					groupList = ParseJson.fromJson(data, GroupList.class);
					if ("true".equals(groupList.getSuccess())) {
						groups = groupList.getItems();
					} else {
						msgError(groupList);
					}
				} else {
					httpError(statusCode, data);
				}
			}
		});
	}

}
