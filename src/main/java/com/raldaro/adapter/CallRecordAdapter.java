/*
 * Lists call records, each row showing the start date, the duration formatted by
 * TimeUtil.Seconds2Hours, and recording and download icons that appear only when the record has a
 * recording. addCommonGrounInfoList appends and refreshes at once, and clearAllData empties the
 * list and refreshes. Row views are reused through a ViewHolder kept in their tag. Tapping
 * download passes the record's id to the DownLuyinCallback, if one is set.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellafen.library.util.TimeUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.MeetingRecordResult;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {


    private List<MeetingRecordResult.ResEntity> typeBeans = new ArrayList<MeetingRecordResult.ResEntity>();
    private Context context;
    /**
     * Values for type; the one-argument constructor uses TYPE_ALL. getView never reads type, so it
     * only matters to callers of getType.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_ALL = 2;


    private int type;
    /**
     * -1 means no selection; the index is only stored and returned here.
     */
    private int selectIndex = -1;

    private DownLuyinCallback downLuyinCallback;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CallRecordAdapter(Context context) {
        this.context = context;
        this.type = TYPE_ALL;
    }

    public CallRecordAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setDownLuyinCallback(DownLuyinCallback downLuyinCallback) {
        this.downLuyinCallback = downLuyinCallback;
    }

    public int getSelectIndex() {
        return selectIndex;
    }


    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * A null list adds nothing, but the view is still refreshed.
     */
    public void addCommonGrounInfoList(List<MeetingRecordResult.ResEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
        notifyDataSetChanged();
    }

    public void clearAllData() {
        typeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public MeetingRecordResult.ResEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_call_record_item, parent, false);
            holder.luyin = (ImageView) convertView.findViewById(R.id.call_record_ly_iv);
            holder.date = (TextView) convertView.findViewById(R.id.call_record_date_tv);
            holder.download = (ImageView) convertView.findViewById(R.id.call_record_down_iv);
            holder.time = (TextView) convertView.findViewById(R.id.call_record_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeetingRecordResult.ResEntity current = getItem(position);
        // Captured as final so the download listener reports this row's id.
        final String id = current.getId();
        holder.date.setText(current.getBegin_date());
        holder.time.setText(TimeUtil.Seconds2Hours(current.getDuration()));
        // Recorder is numeric: any nonzero value shows both icons, and GONE removes them from the
        // layout.
        holder.luyin.setVisibility(current.getRecorder() != 0 ? View.VISIBLE : View.GONE);
        holder.download.setVisibility(current.getRecorder() != 0 ? View.VISIBLE : View.GONE);
        // Replaced on every bind, so a reused row never reports a previous record's id.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing.
                if (downLuyinCallback != null)
                    downLuyinCallback.downLuyin(id);
            }
        });
        return convertView;
    }


    private static class ViewHolder {
        ImageView luyin;
        TextView date;
        TextView time;
        ImageView download;

    }

    /**
     * Receives the id of the record whose download icon was tapped.
     */
    public interface DownLuyinCallback {

        void downLuyin(String id);
    }
}
