/*
 * Pages meeting records from the server into a list with a check box on each row, and feeds
 * checked records into the same shared member selection as MeetingsGroupFrag. getMeetingRecord
 * asks for one page, sorted by create_at descending with 8 rows per page. Flag 11 marks a fresh
 * load, on first open or pull-to-refresh, that clears the list, the page counter, the checks and
 * huiYiJIluMap. Flag 12 appends a page that LoadMoreListView asks for. Check toggles go into the
 * static huiYiJIluMap by row position and are merged with the group selections.
 */
package com.raldaro.teleconference.ui.main.meetings.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MeetingRecord;
import com.raldaro.teleconference.entity.MeetingRecordList;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.MeetingRecordParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.main.meetings.group.MeetingsGroupFrag;
import com.raldaro.teleconference.ui.main.usercenter.MeetingRecordDetail;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.ui.parent.LoadMoreListView;
import com.raldaro.teleconference.ui.widget.RefreshableView;
import com.raldaro.teleconference.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MeetingsRecordFrag extends BaseFragment implements LoadMoreListView.LoadMoreListener, AdapterView.OnItemClickListener {

	private LoadMoreListView group_record_listview;
	private RecordAdapter adapter;
	private List<MeetingRecord> list;
	private MeetingRecordList meetingRecordList;
	private String token;
	private String user;
	private static MeetingsContactFrag.OnSeasonSelectedListener mListener;
	/**
	 * The RecordAdapter constructor creates this table, so a new adapter starts with no checks.
	 */
	private SparseBooleanArray mCheckedTable;
	/**
	 * Keys are row positions in list and values are the members of checked records.
	 * MeetingsGroupFrag reads this map in its own rebuild.
	 */
	public static Map<Integer, List<Member>> huiYiJIluMap = new LinkedHashMap<>();
	private Intent intent;
	/**
	 * These sort and page-size values are sent as they stand with every request. pageSize is also
	 * parsed as a number to decide when load-more stops.
	 */
	private String order = "create_at";
	private String order_dir = "DESC";
	private String pageSize = "8";
	private RefreshableView refreshableView;
	/**
	 * Cleared when the server reports a count of "0". While it is false, successful responses add
	 * no rows, and pull-to-refresh sets it again before reloading.
	 */
	private boolean loadMoreFlag = true;
    /**
     * Message what 1 shows the list footer and what 2 hides it. Other values are ignored.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				group_record_listview.setFooterViewVisible(View.VISIBLE);
				break;
			case 2:
				group_record_listview.setFooterViewVisible(View.GONE);
				break;
			}

		};
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meeting_record_frag, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		group_record_listview = (LoadMoreListView) view.findViewById(R.id.group_record_listview);
		refreshableView = (RefreshableView) view.findViewById(R.id.refreshableView1);
		list = new ArrayList<>();
		adapter = new RecordAdapter();
		group_record_listview.setAdapter(adapter);
		// The adapter has to exist before this call, because its constructor creates mCheckedTable
		// and the flag-11 branch clears it.
		getMeetingRecord(1, 11);
		group_record_listview.setLoadMoreListener(this);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				loadMoreFlag = true;
				getMeetingRecord(1, 11);
			}
		}, 0);
		group_record_listview.setOnItemClickListener(this);

	}

	/**
	 * needPage is sent as "page", and the first load asks for page 1. Flag 11 resets state, while
	 * any other value appends to the list.
	 */
	private void getMeetingRecord(int needPage, final int flag) {
		AjaxParams ajaxParams = new AjaxParams();
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("detail", "1");
		ajaxParams.put("order", order);
		ajaxParams.put("order_dir", order_dir);
		ajaxParams.put("pageSize", pageSize);
		ajaxParams.put("page", needPage + "");
		// The footer is shown before the request, and the callback hides it again.
		handler.sendEmptyMessage(1);
		HttpInvoke.getInstance().getListMeeting(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				// The footer is hidden and the refresh indicator finished first, whatever the
				// status code.
				handler.sendEmptyMessage(2);
				refreshableView.finishRefreshing();
				if (statusCode == 200) {
					meetingRecordList = (MeetingRecordList) MeetingRecordParseJson.fromJson(json,
							MeetingRecordList.class);
					if ("true".equals(meetingRecordList.getSuccess())) {
						if (flag == 11) {
							list.clear();
							// Restarts LoadMoreListView's page counter, so later loadMore calls
							// count pages from the start again.
							group_record_listview.resetCurrentPage();
							mCheckedTable.clear();
							// The shared lists are rebuilt only if some record was checked, so the
							// listener is not called when nothing changed.
							if (!huiYiJIluMap.isEmpty()) {
								huiYiJIluMap.clear();
								sumChangYongXiaoZuAndHuiYiJiLu();
							}
						}
						// Once the server has reported no more data, a successful answer adds
						// nothing. The return also skips notifyDataSetChanged and the count check
						// below.
						if (!loadMoreFlag) {
							return;
						}

						// Skips a page whose items are all already present, using
						// MeetingRecord.equals. A page with only some items present adds only the
						// missing items. An empty page adds nothing, because containsAll of an
						// empty list is true.
						if (!list.containsAll(meetingRecordList.getItems())) {
							for (MeetingRecord item : meetingRecordList.getItems()) {
								if (!list.contains(item)) {
									list.add(item);
								}
							}
							// Fewer rows in total than pageSize means the first page came back
							// short, so load-more is stopped. With pageSize 8, a full first page
							// of 8 keeps it going, while a page of 7 stops it.
							if (list.size() < Integer.parseInt(pageSize)) {
								group_record_listview.onCompleted();
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						msgError(meetingRecordList);
					}
					// This check runs whether or not success was "true". A count of "0" stops
					// load-more, shows a message dialog and blocks further appends until the next
					// pull-to-refresh.
					if ("0".equals(meetingRecordList.getCount())) {
						group_record_listview.onCompleted();
						showMessageDialog(getActivity(), "没有更多数据");
						loadMoreFlag=false;
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}

	@Override
	public void loadMore(int currentPage) {
		// Pages after the first use flag 12, which appends rows without clearing anything.
		getMeetingRecord(currentPage, 12);
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (MeetingsContactFrag.OnSeasonSelectedListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class RecordAdapter extends BaseAdapter {

		public RecordAdapter() {
			mCheckedTable = new SparseBooleanArray();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public MeetingRecord getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_record_item, viewGroup, false);
				holder.record_item_record_check = (CheckedTextView) view.findViewById(R.id.record_item_record_check);
				holder.record_item_member_num = (TextView) view.findViewById(R.id.record_item_member_num);
				holder.record_item_record_theme = (TextView) view.findViewById(R.id.record_item_record_theme);
				holder.group_item_time = (TextView) view.findViewById(R.id.group_item_time);
				holder.group_item_start_time = (TextView) view.findViewById(R.id.group_item_start_time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			MeetingRecord record = list.get(position);
			// Shows the number of members in the record followed by a suffix.
			holder.record_item_member_num.setText(record.getMembers().size() + "人");
			holder.record_item_record_theme.setText(record.getTitle());
			// The record's duration is formatted by TimeUtil.Seconds2Hours before display.
			holder.group_item_time.setText(TimeUtil.Seconds2Hours(record.getDuration()));
			holder.group_item_start_time.setText(record.getBegin_date());
			// A new listener is set on each bind and captures this position, so a recycled view
			// toggles the row it currently shows.
			holder.record_item_record_check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCheckedTable.put(position, !mCheckedTable.get(position));
					notifyDataSetChanged();
					setCheckedMember(position);
				}
			});
			holder.record_item_record_check.setChecked(mCheckedTable.get(position));

			return view;
		}

	}

	private void setCheckedMember(int position) {
		// This runs after the toggle and reads the new state. A checked record adds its members
		// under its position, and an unchecked record removes that position.
		if (mCheckedTable.get(position)) {
			addToHuiYiJIluMap(position, adapter.getItem(position).getMembers());
		} else {
			removeFromHuiYiJIluMap(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(getActivity(), MeetingRecordDetail.class);
		// Only the record id is passed to the detail screen, under the key "id".
		intent.putExtra("id", adapter.getItem(position).getId());
		startActivity(intent);
		// A row tap also toggles that row's check, the same as tapping its check box.
		mCheckedTable.put(position, !mCheckedTable.get(position));
		adapter.notifyDataSetChanged();
		setCheckedMember(position);
	}

	public void clearSelect() {
		if (group_record_listview != null) {
			// A new adapter brings an empty mCheckedTable, so every check disappears. The rows
			// stay, because they live in list and not in the adapter.
			adapter = new RecordAdapter();
			group_record_listview.setAdapter(adapter);
			huiYiJIluMap.clear();
			sumChangYongXiaoZuAndHuiYiJiLu();
		}
	}

	public static void addToHuiYiJIluMap(int key, List<Member> value) {
		// put replaces any member list already stored under the same position.
		huiYiJIluMap.put(key, value);
		sumChangYongXiaoZuAndHuiYiJiLu();
	}

	public static void removeFromHuiYiJIluMap(int key) {
		huiYiJIluMap.remove(key);
		sumChangYongXiaoZuAndHuiYiJiLu();
	}

	/**
	 * Same rebuild as in MeetingsGroupFrag, over the checked groups and then huiYiJIluMap, so
	 * members selected through either tab stay. mListener must be set.
	 */
	public static void sumChangYongXiaoZuAndHuiYiJiLu() {
		MeetingsContactFrag.checkedList.clear();
		MeetingsContactFrag.lastCheckedContacts.clear();
		// Entries are read in the same order as the group tab's rebuild, so both methods produce
		// the same list from the same maps.
		List<Map.Entry<Integer, List<Member>>> entries = new ArrayList<>(MeetingsGroupFrag.chengYongXiaoZuMap.entrySet());
		entries.addAll(huiYiJIluMap.entrySet());
		for (Map.Entry<Integer, List<Member>> entry : entries) {
			for (Member m : entry.getValue()) {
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

	/**
	 * Caches the row's views in its tag, so getView skips findViewById on recycled rows.
	 */
	private static class ViewHolder {
		CheckedTextView record_item_record_check;
		TextView record_item_member_num;
		TextView record_item_record_theme;
		TextView group_item_time;
		TextView group_item_start_time;
	}

}
