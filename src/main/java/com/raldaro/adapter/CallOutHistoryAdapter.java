/*
 * Lists past call records, each row showing a title built from the member names and count, the
 * start date, a recording icon, a details button and up to five member initials.
 * addCommonGrounInfoList appends rows without refreshing the view, while clearAllData empties the
 * list and refreshes. getView reuses row views through a ViewHolder kept in each view's tag. The
 * details button passes the record's id to the CallOutDetailCallBack.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.MeetingRecordList;

import java.util.ArrayList;
import java.util.List;

public class CallOutHistoryAdapter extends BaseAdapter {
    private List<MeetingRecordList.ResEntity.ItemsEntity> typeBeans = new ArrayList<MeetingRecordList.ResEntity.ItemsEntity>();
    private Context context;
    /**
     * -1 means no selection; the index is only stored and returned here.
     */
    private int selectIndex = -1;

    private CallOutDetailCallBack callBack;

    public void setCallBack(CallOutDetailCallBack callBack) {
        this.callBack = callBack;
    }

    public CallOutHistoryAdapter(Context context) {
        this.context = context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }


    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * A null list is ignored; nothing calls notifyDataSetChanged here.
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_main_history_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.dial_title_tv);
            holder.date = (TextView) convertView.findViewById(R.id.dial_time_tv);
            holder.luyin = (ImageView) convertView.findViewById(R.id.dial_ly_iv);
            holder.more = (ImageView) convertView.findViewById(R.id.dial_more_iv);
            holder.headImg1 = (TextView) convertView.findViewById(R.id.dial_member1);
            holder.headImg2 = (TextView) convertView.findViewById(R.id.dial_member2);
            holder.headImg3 = (TextView) convertView.findViewById(R.id.dial_member3);
            holder.headImg4 = (TextView) convertView.findViewById(R.id.dial_member4);
            holder.headImg5 = (TextView) convertView.findViewById(R.id.dial_member5);
            holder.membersHead = new TextView[5];
            holder.membersHead[0] = holder.headImg1;
            holder.membersHead[1] = holder.headImg2;
            holder.membersHead[2] = holder.headImg3;
            holder.membersHead[3] = holder.headImg4;
            holder.membersHead[4] = holder.headImg5;

            // Background resource ids are read from the call_history_head_back_drawable array once
            // per new row and kept in its holder; an entry that is not a resource is stored as 0.
            TypedArray ta = context.getResources().obtainTypedArray(R.array.call_history_head_back_drawable);
            holder.headBackColor = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                holder.headBackColor[i] = ta.getResourceId(i, 0);
            }
            // The TypedArray must be recycled once its ids are copied out.
            ta.recycle();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeetingRecordList.ResEntity.ItemsEntity current = getItem(position);
        // getMembers() must not be null here, as its size fills the member count in the title.
        holder.title.setText(context.getString(R.string.call_history_member_total, current.getMembersText(), current.getMembers().size()));
        holder.date.setText(current.getBegin_date());
        // Recorder is a string: only exactly "0" hides the icon, and INVISIBLE keeps its space in
        // the row.
        if ("0".equals(current.getRecorder())) {
            holder.luyin.setVisibility(View.INVISIBLE);
        } else {
            holder.luyin.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so a reused row reports its current record's id; callBack must be set
        // before a tap.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.lookHistoryDetail(current.getId());
            }
        });

        // Missing members hide their head view; each shown head gets a random background
        for (int i = 0; i < holder.membersHead.length; i++) {
            TextView head = holder.membersHead[i];
            // Members are indexed directly: with three members, heads 0 to 2 are shown, while i =
            // 3 and 4 throw IndexOutOfBoundsException and become GONE. Setting VISIBLE first
            // undoes a GONE left over from a reused row.
            try {
                head.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(current.getMembers().get(i).getName())) {
                    // The head shows only the name's first character.
                    head.setText(current.getMembers().get(i).getName().substring(0, 1));
                } else {
                    head.setText("");
                }
                // Math.random() is below 1, so with four ids the index is 0 to 3; a head's colour
                // changes whenever its row is bound again.
                head.setBackgroundResource(holder.headBackColor[(int) (Math.random() * holder.headBackColor.length)]);
            } catch (IndexOutOfBoundsException e) {
                head.setVisibility(View.GONE);
            } catch (NullPointerException npe) {
                head.setText("");
            }
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView title, date, headImg1, headImg2, headImg3, headImg4, headImg5;
        ImageView luyin, more;

        /**
         * The same five heads in display order, so the loop can index them.
         */
        TextView[] membersHead;
        /**
         * This row's copy of the background resource ids.
         */
        int[] headBackColor;
    }

    /**
     * Receives the id of the record whose details button was tapped.
     */
    public interface CallOutDetailCallBack {
        void lookHistoryDetail(String id);
    }
}
