/*
 * Shows the user's meeting records as a paged list, loading page 1 in init and later pages when
 * LoadMoreListView calls loadMore. Each response is merged into the list that the adapter also
 * holds. Tapping a row opens MeetingRecordDetail with that record's id.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MeetingRecord;
import com.raldaro.teleconference.entity.MeetingRecordList;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.ui.parent.LoadMoreListView;
import com.raldaro.teleconference.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 会议记录
 */
public class MeetingRecordActivity extends ActionBarActivity implements AdapterView.OnItemClickListener,
        LoadMoreListView.LoadMoreListener {

    private LoadMoreListView meeting_record_listview;
    private List<MeetingRecord> list;
    private MeetingRecordAdapter adapter;
    private MeetingRecordList meetingRecordList;
    private Intent intent;

    /**
     * Fixed query settings sent as strings on every request: sort by create_at, newest first, 10
     * records per page.
     */
    private String user, token, order = "create_at",
            order_dir = "DESC", pageSize = "10";

    @Override
    protected void setContentView() {
        called_rgkf.setVisibility(View.GONE);
        setContentView(R.layout.meeting_record);
    }

    @Override
    protected void init() {
        list = new ArrayList<MeetingRecord>();
        // The adapter keeps this same list instance, so items added in the callback become visible
        // after notifyDataSetChanged.
        adapter = new MeetingRecordAdapter(list);
        meeting_record_listview = (LoadMoreListView) findViewById(R.id.meeting_record_listview);
        meeting_record_listview.setAdapter(adapter);
        meeting_record_listview.setOnItemClickListener(this);
        meeting_record_listview.setLoadMoreListener(this);
        // Requests the first page. Later pages come through loadMore.
        getMeetingRecord(1);
    }

    private void getMeetingRecord(final int needPage) {

        AjaxParams ajaxParams = new AjaxParams();
        user = RaldaRoApplication.getInstance().userAcount;
        token = RaldaRoApplication.getInstance().token;
        ajaxParams.put("token", token);
        ajaxParams.put("user", user);
        ajaxParams.put("order", order);
        ajaxParams.put("order_dir", order_dir);
        ajaxParams.put("pageSize", pageSize);
        ajaxParams.put("page", "" + needPage);
        // The footer is shown while a request is pending and hidden at the start of the callback,
        // whatever the status code.
        meeting_record_listview.setFooterViewVisible(View.VISIBLE);
        HttpInvoke.getInstance().getListMeeting(ajaxParams, new HttpCallBack() {

            @Override
            public void httpResult(int statusCode, String result) {
                meeting_record_listview.setFooterViewVisible(View.GONE);
                if (statusCode == 200) {
                    meetingRecordList = ParseJson.fromJson(result, MeetingRecordList.class);
                    // The server flags success with the string "true".
                    if ("true".equals(meetingRecordList.getSuccess())) {
                        // A page is appended only if not every item is already in the list, using
                        // MeetingRecord equality. A repeated page is skipped. A partly overlapping
                        // page adds only the missing items. An empty page adds nothing, because
                        // containsAll of an empty list is true.
                        if (!list.containsAll(meetingRecordList.getItems())) {
                            for (MeetingRecord item : meetingRecordList.getItems()) {
                                if (!list.contains(item)) {
                                    list.add(item);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        msgError(meetingRecordList);
                    }
                    // A count of "0" stops further loading and shows a no-more-data dialog. This
                    // check runs even when success was not "true", after msgError has handled it.
                    if ("0".equals(meetingRecordList.getCount())) {
                        meeting_record_listview.onCompleted();
                        showMessageDialog(MeetingRecordActivity.this, "没有更多数据");
                    }

                } else {
                    // Non-200 responses go to the base class handler. Nothing is added, and the
                    // footer is already hidden.
                    httpError(statusCode, result);
                }
            }
        });
    }

    @Override
    protected void setActionTitle() {
        actionbar_title.setText(getResources().getString(R.string.meeting_record));
    }

    private class MeetingRecordAdapter extends BaseAdapter {

        /**
         * Holds the activity's list instance, not a copy.
         */
        private List<MeetingRecord> list;

        public MeetingRecordAdapter(List<MeetingRecord> list) {
            this.list = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MeetingRecordActivity.this).inflate(R.layout.listview_meeting_record_item,
                        parent, false);
                // The ViewHolder constructor stores itself as the view's tag, which is why getTag
                // below always finds a holder.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            MeetingRecord currentRecord = getItem(position);
            holder.record_item_record_theme.setText(currentRecord.getTitle());
            // The record duration is formatted by TimeUtil.Seconds2Hours before display.
            holder.group_item_time.setText(TimeUtil.Seconds2Hours(currentRecord.getDuration()));
            holder.group_item_date.setText(currentRecord.getBegin_date());
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView record_item_record_theme;
        TextView group_item_time;
        TextView group_item_date;

        ViewHolder(View view) {
            record_item_record_theme = (TextView) view.findViewById(R.id.record_item_record_theme);
            group_item_time = (TextView) view.findViewById(R.id.group_item_time);
            group_item_date = (TextView) view.findViewById(R.id.group_item_date);
            view.setTag(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(this, MeetingRecordDetail.class);
        // Passes the id of the record at the tapped position to the detail screen under the key
        // "id".
        intent.putExtra("id", adapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public void loadMore(int currentPage) {
        getMeetingRecord(currentPage);
    }
}
