package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ellafen.library.util.TimeUtil;

import com.raldaro.android.phone.R;
import com.raldaro.entity.MeetingRecordList;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a ListView with meeting record rows held in an in-memory list. Each row is inflated from
 * listview_duorentonghua once and then reused through a ViewHolder kept in the view's tag. Callers
 * append pages with addCommonGrounInfoList and must then call notifyDataSetChanged themselves,
 * because only clearAllData notifies the list.
 */
public class AllCallListAdapter extends BaseAdapter {
    /**
     * 类型:全部
     */
    public static final int TYPE_ALL=2;
    /**
     * 类型:主页
     */
    public static final int TYPE_HOME=1;

    static class ViewHolder {
        @Bind(R.id.tonghua_name)
        TextView tonghuaName;
        @Bind(R.id.tonghua_phone)
        ImageView tonghuaPhone;
        @Bind(R.id.tonghua_times)
        TextView tonghuaTimes;
        @Bind(R.id.tonghua_date)
        TextView tonghuaDate;
        @Bind(R.id.tonghua_pay)
        TextView tonghuaPay;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }


    private Context context;
    /**
     * Positions from the list index straight into this list; out-of-range positions make
     * ArrayList.get throw.
     */
    private List<MeetingRecordList.ResEntity.ItemsEntity> typeBeans = new ArrayList<MeetingRecordList.ResEntity.ItemsEntity>();
    private int selectIndex = -1;
    //类型：1为主页 2为全部
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AllCallListAdapter(Context context) {
        this.context = context;
        this.type=TYPE_ALL;
    }

    public AllCallListAdapter(Context context,int type) {
        this.context = context;
        this.type=type;
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * A null page is ignored; the items are appended in order after those already held.
     */
    public void addCommonGrounInfoList(List<MeetingRecordList.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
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
    public MeetingRecordList.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever data is cleared or reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a new holder only when no recycled view is offered; a
        // recycled view already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_duorentonghua, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeetingRecordList.ResEntity.ItemsEntity info = getItem(position);
        info.getId();
        String membersText=info.getMembersText();
        // The bound fields are overwritten on every call, so a recycled row shows nothing left
        // over from its previous item.
        holder.tonghuaName.setText(membersText);
        holder.tonghuaDate.setText(info.getBegin_date());
        holder.tonghuaTimes.setText(TimeUtil.Seconds2Hours(info.getDuration()));
        return convertView;
    }


}
