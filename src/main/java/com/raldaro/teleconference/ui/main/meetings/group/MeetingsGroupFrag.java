/*
 * Lists the user's conference groups, fetched from the server, with a check box on each row, and
 * turns the checked groups into a shared member selection. Each check toggle stores or removes
 * that group's members in the static chengYongXiaoZuMap, keyed by row position.
 * sumChangYongXiaoZuAndHuiYiJiLu then merges that map with MeetingsRecordFrag.huiYiJIluMap into
 * MeetingsContactFrag's shared lists and passes the result to the hosting activity. mCheckedTable
 * belongs to whichever GroupAdapter was built last. Tapping a row both opens GroupDetail and
 * toggles that row's check.
 */
package com.raldaro.teleconference.ui.main.meetings.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Group;
import com.raldaro.teleconference.entity.GroupList;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.main.meetings.record.MeetingsRecordFrag;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.ui.widget.RefreshableView;
import com.raldaro.widget.contactlist.ClearEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MeetingsGroupFrag extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GroupAdapter groupAdapter;
	private ClearEditText group_frag_edittext;
	private RefreshableView refreshableView;
	private ListView group_frag_listview;
	private List<Group> groups;
	/**
	 * Maps row position to checked state. The GroupAdapter constructor creates it, so it stays
	 * null until init runs and becomes empty again whenever a new adapter is built.
	 */
	private SparseBooleanArray mCheckedTable;
	/**
	 * It is static so the static rebuild method can reach it, and onAttach sets it from the
	 * hosting activity.
	 */
	private static MeetingsContactFrag.OnSeasonSelectedListener mListener;
	/**
	 * When it is non-null, onItemClick takes the clicked group from this list instead of from
	 * groups.
	 */
	List<Group> filterDateList;
	/**
	 * Keys are row positions and values are the members of checked groups. LinkedHashMap keeps
	 * insertion order, which decides the order in which members enter checkedList.
	 */
	public static Map<Integer, List<Member>> chengYongXiaoZuMap = new LinkedHashMap<>();
	private GroupList groupList;
	private String token;
	private String user;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meeting_group_frag, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		groups = new ArrayList<>();
		groupAdapter = new GroupAdapter();
		group_frag_listview = (ListView) view.findViewById(R.id.group_frag_listview);
		group_frag_listview.setAdapter(groupAdapter);
		group_frag_listview.setOnItemClickListener(this);
		refreshableView = (RefreshableView) view.findViewById(R.id.refreshableView1);
		// Pull-to-refresh repeats the same request as the first load below.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				getGroupList();
			}
		}, 1);
		getGroupList();
	}

	public void clearSelect() {
		if (group_frag_listview != null) {
			// A new adapter replaces mCheckedTable with an empty table, so every check mark
			// disappears. chengYongXiaoZuMap is emptied and the shared selection rebuilt.
			groupAdapter = new GroupAdapter();
			group_frag_listview.setAdapter(groupAdapter);
			chengYongXiaoZuMap.clear();
			sumChangYongXiaoZuAndHuiYiJiLu();
		}
	}

	/**
	 * Reads the token and user account from the application on every call, so each refresh uses
	 * whatever login is current at that moment.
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
			public void httpResult(int statusCode, String json) {
				// Only a 200 response with success "true" replaces groups. On any other outcome
				// the old rows stay. finishRefreshing is called on every outcome.
				if (statusCode == 200) {
					groupList = (GroupList) ParseJson.fromJson(json, GroupList.class);
					if ("true".equals(groupList.getSuccess())) {
						// The adapter reads groups directly, so swapping the reference and
						// notifying is enough. mCheckedTable is keyed by position, so checks stay
						// on the same row numbers after a reload.
						groups = groupList.getItems();
						groupAdapter.notifyDataSetChanged();
					} else {
						msgError(groupList);
					}
				} else {
					httpError(statusCode, json);
				}
				refreshableView.finishRefreshing();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_edittext_clear:
			group_frag_edittext.setText("");
			break;
		case R.id.reset:
			clearSelect();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions refer to filterDateList when it is set, and to groups otherwise.
		Group clickGroup;
		if (filterDateList == null) {
			clickGroup = groups.get(position);
		} else {
			clickGroup = filterDateList.get(position);
		}
		intent = new Intent(getActivity(), GroupDetail.class);
		intent.putExtra("clickGroup", clickGroup);
		startActivity(intent);
		// The toggle runs after the detail screen starts. For example, tapping row 2 twice stores
		// true and adds key 2, then stores false and removes key 2 again.
		mCheckedTable.put(position, !mCheckedTable.get(position));
		groupAdapter.notifyDataSetChanged();
		setCheckedMember(position);
	}

	private class GroupAdapter extends BaseAdapter {

		/**
		 * These are scratch fields reused by getView for the row being bound, and they carry
		 * nothing between calls.
		 */
		private List<Member> members;
		private ImageView childView;

		public GroupAdapter() {
			super();
			mCheckedTable = new SparseBooleanArray();
		}

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Group getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the views cached in its tag, so findViewById runs only once
			// per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_group_item, parent, false);
				holder.group_item_group_check = (CheckedTextView) convertView
						.findViewById(R.id.group_item_group_check);
				holder.group_item_linearlayout = (LinearLayout) convertView
						.findViewById(R.id.group_item_linearlayout);
				holder.group_member_num = (TextView) convertView.findViewById(R.id.group_member_num);
				holder.group_item_group_name = (TextView) convertView.findViewById(R.id.group_item_group_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.group_item_group_name.setText(groups.get(position).getName());
			members = groups.get(position).getMembers();
			// A recycled row still holds the previous group's avatars, so every child is removed
			// before new ones are added.
			holder.group_item_linearlayout.removeAllViews();
			// Adds one default avatar per member and breaks after index 3, so a row shows at most
			// four avatars. For example, 6 members give 4 avatars and 2 members give 2.
			for (int i = 0; i < members.size(); i++) {
				childView = new ImageView(getActivity());
				childView.setImageResource(R.drawable.head_default);
				holder.group_item_linearlayout.addView(childView, i);
				if (i == 3) {
					break;
				}
			}
			// Fewer than 4 members shows the count with a suffix, while 4 or more shows an
			// ellipsis. For example, 3 members show the count 3 and 4 members show "...".
			holder.group_member_num.setText(members.size() < 4 ? members.size() + "人" : "...");

			// The count view is appended after the avatars, so it always follows them.
			holder.group_item_linearlayout.addView(holder.group_member_num);
			// A new listener is set on each bind and captures this row's position, so a recycled
			// view toggles the row it currently shows.
			holder.group_item_group_check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCheckedTable.put(position, !mCheckedTable.get(position));
					notifyDataSetChanged();
					setCheckedMember(position);
				}
			});
			// SparseBooleanArray.get returns false for any position that was never toggled.
			holder.group_item_group_check.setChecked(mCheckedTable.get(position));
			return convertView;
		}

	}

	private static class ViewHolder {
		CheckedTextView group_item_group_check;
		LinearLayout group_item_linearlayout;
		TextView group_member_num;
		TextView group_item_group_name;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the listener, the exception is only logged and
			// mListener keeps its earlier value.
			mListener = (MeetingsContactFrag.OnSeasonSelectedListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This runs after the toggle, so it reads the new state. A checked row adds its position and
	 * members, an unchecked row removes its position, and both paths rebuild the shared lists.
	 */
	private void setCheckedMember(int position) {
		if (mCheckedTable.get(position)) {
			addToChengYongXiaoZuMap(position, groupAdapter.getItem(position).getMembers());
		} else {
			removeFromChengYongXiaoZuMap(position);
		}

	}

	public static void addToChengYongXiaoZuMap(int key, List<Member> value) {
		// put replaces any member list already stored under the same position.
		chengYongXiaoZuMap.put(key, value);
		sumChangYongXiaoZuAndHuiYiJiLu();
	}

	public static void removeFromChengYongXiaoZuMap(int key) {
		chengYongXiaoZuMap.remove(key);
		sumChangYongXiaoZuAndHuiYiJiLu();
	}

	/**
	 * Rebuilds both shared lists from scratch on every change, from the checked groups and then the
	 * checked meeting records of MeetingsRecordFrag. A member in several of them is added once (by
	 * Member.equals), and the member whose phone equals the user's own number is skipped. Every
	 * member needs a non-null phone.
	 */
	public static void sumChangYongXiaoZuAndHuiYiJiLu() {
		MeetingsContactFrag.checkedList.clear();
		MeetingsContactFrag.lastCheckedContacts.clear();
		// Copying entries into a single list keeps both maps' entries even when their keys match.
		// For example, position 0 checked in both tabs contributes both member lists.
		List<Map.Entry<Integer, List<Member>>> entries = new ArrayList<>(chengYongXiaoZuMap.entrySet());
		entries.addAll(MeetingsRecordFrag.huiYiJIluMap.entrySet());
		for (Map.Entry<Integer, List<Member>> entry : entries) {
			for (Member m : entry.getValue()) {
				// contains scans the list from start to end, so the rebuild grows quadratically
				// with the number of selected members.
				if (!MeetingsContactFrag.checkedList.contains(m)) {
					if (!m.getPhone().equals(RaldaRoApplication.getInstance().mobilePhoneNum)) {
						MeetingsContactFrag.checkedList.add(m);
						MeetingsContactFrag.lastCheckedContacts.add(m);
					}
				}
			}
		}
		// The listener receives checkedList itself, which the next rebuild clears and fills again.
		mListener.onSeasonSelected(MeetingsContactFrag.checkedList);
	}
}
