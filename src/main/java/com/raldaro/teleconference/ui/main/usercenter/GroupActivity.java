/*
 * Shows the user's conference groups in a list that is fetched from the server on start and
 * fetched again whenever a child screen returns RESULT_OK. Typing in the search box calls
 * filterData, which picks matches from groups, sorts them with the pinyin comparator and hands
 * them to the adapter. Tapping a row or its edit icon opens GroupEditActivity with the tapped
 * group and the full loaded list, and the add button opens GroupSaveActivity. groups always holds
 * the last loaded list, while the adapter may be showing a filtered subset of it.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.entity.GroupList;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.teleconference.util.contactSortUtil.GroupPinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

/**
 * 分组列表界面
 */

public class GroupActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request codes that onActivityResult uses to tell which child screen returned; both lead to
	 * the same reload on RESULT_OK.
	 */
	private static final int MODIFY_GROUP_REQUEST_CODE = 11;
	private static final int ADD_GROUP_REQUEST_CODE = 12;
	private ListView usercenter_group_listview;
	private ImageView input_edittext_clear;
	private ClearEditText usercenter_group_edittext;
	private Intent intent;
	private String token;
	private String user;
	private GroupAdapter groupAdapter;
	/**
	 * Full list from the last successful load; filterData searches it and the edit screen receives
	 * it, whatever the adapter currently shows.
	 */
	private ArrayList<Group> groups;
	private GroupList groupList;
	private CharacterParser characterParser;
	/**
	 * When the filter is empty this is the same list object as groups, not a copy.
	 */
	private List<Group> filterDateList;
	private GroupPinyinComparator pinyinComparator;

	@Override
	protected void setContentView() {
		// Hides called_rgkf and shows add_group among the inherited views, routing add_group
		// clicks to onClick below.
		called_rgkf.setVisibility(View.GONE);
		add_group.setVisibility(View.VISIBLE);
		add_group.setOnClickListener(this);
		
		setContentView(R.layout.usercenter_group);
	}

	@Override
	protected void init() {
		
		groups = new ArrayList<Group>();
		pinyinComparator = new GroupPinyinComparator();
		characterParser = CharacterParser.getInstance();
		
		usercenter_group_listview = (ListView) findViewById(R.id.usercenter_group_listview);
		input_edittext_clear = (ImageView) findViewById(R.id.input_edittext_clear);
		input_edittext_clear.setOnClickListener(this);
		usercenter_group_edittext = (ClearEditText) findViewById(R.id.usercenter_group_edittext);
		usercenter_group_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The filter text is trimmed and lower-cased with the Chinese locale before
				// matching, so "  Ab " becomes "ab".
				filterData(s.toString().trim().toLowerCase(Locale.CHINA));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This check uses the untrimmed text, so a box holding only spaces shows the clear
				// icon while the filter sees an empty string and lists every group.
				if (s.toString().length() > 0) {
					input_edittext_clear.setVisibility(View.VISIBLE);
				} else {
					input_edittext_clear.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		usercenter_group_listview.setOnItemClickListener(this);
		// Runs only after the views and listeners exist, because the callback sets the adapter on
		// usercenter_group_listview.
		getGroupList();

	}

	/**
	 * Sends the token and account stored on the application instance, with detail set to "1". On
	 * HTTP 200 with success "true" it replaces groups and builds a fresh adapter. A reload
	 * therefore shows the full list, even if text is still in the search box, until that text
	 * changes.
	 */
	private void getGroupList() {
		AjaxParams params = new AjaxParams();
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;
		params.put("token", token);
		params.put("user", user);
		params.put("detail", "1");
		
		showProgressDialog(this);
		HttpInvoke.getInstance().getConfGroupList(params, new HttpCallBack() {

			@Override
			public void httpResult(int status, String responseStr) {
				// Dismissed before any branch so the dialog closes on success, server error and
				// HTTP error alike.
				dismissProgressDialog();
				if (status == 200) {
					groupList = ParseJson.fromJson(responseStr,
							GroupList.class);
					// Comparing from the literal means a null success value takes the error
					// branch.
					if ("true".equals(groupList.getSuccess())) {
						groups = groupList.getItems();
						groupAdapter = new GroupAdapter(GroupActivity.this,
								groups);
						usercenter_group_listview.setAdapter(groupAdapter);
					} else {
						msgError(groupList);
					}
				} else {
					httpError(status, responseStr);
				}
			}
		});

		
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.favorite_group));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Setting empty text fires onTextChanged, which restores the full list through filterData.
		case R.id.input_edittext_clear:
			usercenter_group_edittext.setText("");
			break;
		case R.id.add_group://添加分组
			intent = new Intent(GroupActivity.this, GroupSaveActivity.class);
			startActivityForResult(intent, ADD_GROUP_REQUEST_CODE);
			break;
		}
	}

	/**
	 * Keeps groups whose lower-cased name contains the filter text, or whose value from getSelling
	 * starts with it.
	 */
	private void filterData(String filterStr) {
		// 分组列表尚未加载
		if (groupAdapter == null) {
			return;
		}
		filterDateList = new ArrayList<Group>();

		// An empty filter shows every loaded group.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = groups;
		} else {
			filterDateList.clear();
			for (Group group : groups) {
				String name = group.getName();
				// Either test is enough: the lower-cased name may contain the filter anywhere,
				// while the value from getSelling must start with it.
				if (name.toLowerCase(Locale.CHINA).indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(group);
				}
			}
		}

		// With an empty filter this sorts groups itself in place, so the order of the list later
		// passed to the edit screen changes too.
		Collections.sort(filterDateList, pinyinComparator);
		groupAdapter.updateListView(filterDateList);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem reads the adapter's current, possibly filtered list, so the position matches the
		// row shown; groups passed next is the full list, which GroupEditActivity uses for its
		// duplicate-name check.
		Group currentGroup = groupAdapter.getItem(position);
		intent = new Intent (GroupActivity.this, GroupEditActivity.class);
		intent.putExtra("currentGroup", currentGroup);
		intent.putExtra("groups", groups);
		startActivityForResult(intent, MODIFY_GROUP_REQUEST_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		// GroupEditActivity sets RESULT_OK only after the server confirms an edit or delete; any
		// other result leaves the list as it is.
		case MODIFY_GROUP_REQUEST_CODE://修改分组
			if (resultCode == RESULT_OK) {
				getGroupList();
			}
			break;
		case ADD_GROUP_REQUEST_CODE://添加分组
			if (resultCode == RESULT_OK) {
				getGroupList();
			}
			break;
		}
	};
	
	
	/**
	 * Holds whichever list it was last given by reference; updateListView swaps in another list
	 * without copying it.
	 */
	private class GroupAdapter extends BaseAdapter {
		private List<Group> mGroups;
		private Context mContext;

		public GroupAdapter(Context context, List<Group> groups) {
			mContext = context;
			mGroups = groups;
		}

		public void updateListView(List<Group> groups) {
			mGroups = groups;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mGroups.size();
		}

		@Override
		public Group getItem(int position) {
			return mGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so ids change when the filter changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows reuse the holder stored in their tag and skip the inflate and lookups.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listview_group_activity_item, parent, false);
				
				holder.groupName = (TextView) convertView.findViewById(R.id.group_activity_group_name);
				holder.groupEdit = (ImageView) convertView.findViewById(R.id.group_activity_group_edit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.groupName.setText(getItem(position).getName());
			// A new listener is set on every bind. It captures this position and reads mGroups at
			// click time, so it opens the same group that a tap on the row would.
			holder.groupEdit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch(v.getId()) {
					case R.id.group_activity_group_edit://编辑
						Group currentGroup = mGroups.get(position);
						intent = new Intent(GroupActivity.this, GroupEditActivity.class);
						intent.putExtra("currentGroup", currentGroup);
						intent.putExtra("groups", groups);
						startActivityForResult(intent, MODIFY_GROUP_REQUEST_CODE);
						break;
					}
				}
			});
			
			return convertView;
		}

	}

	/**
	 * Caches a row's views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView groupName;
		ImageView groupEdit;
	}
}
