/*
 * Backs a grid of contacts preselected for a meeting, showing each member's label with a tick.
 * updateData replaces the list, marks every index true in mCheckedTable and takes
 * MeetingsContactFrag.lastCheckedContacts. getView uses that list to decide each tick, so getView
 * needs updateData to have run first.
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;

import java.util.List;

/**
 * 预选会议成员列表的适配器
 */
public class ContactCheckedAdapter extends BaseAdapter {

    private List<Member> list;
    private Context mContext;
    /**
     * Index-keyed flags exposed by getCheckedTable; updateData sets indices 0 to size-1 to true,
     * and entries beyond a shorter new list keep their earlier values.
     */
    private SparseBooleanArray mCheckedTable;
    /**
     * Read from MeetingsContactFrag.lastCheckedContacts in updateData; a row is ticked only if
     * this list contains its member, as judged by Member.equals.
     */
    private List<Member> lastCheckedContacts;

    public ContactCheckedAdapter(Context mContext, List<Member> list) {
        this.mContext = mContext;
        this.list = list;
        this.mCheckedTable = new SparseBooleanArray();
    }

    /**
     * 选择联系人后刷新数据
     * @param data
     */
    public void updateData(List<Member> data) {
        list = data;
        for (int i = 0; i < list.size(); i++) {
            mCheckedTable.put(i, true);
        }
        lastCheckedContacts = MeetingsContactFrag.lastCheckedContacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Member getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Member currentContact = getItem(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_contact_checked_item, viewGroup, false);
            holder.contact_checked_name = (TextView) view.findViewById(R.id.contact_checked_name);
            holder.contact_checked_status = (CheckedTextView) view.findViewById(R.id.contact_checked_status);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        String phone;
        // The label is the user name when it is non-empty, otherwise the phone number.
        if (!TextUtils.isEmpty(currentContact.getUser_name())) {
            phone = currentContact.getUser_name();
        } else {
            phone = currentContact.getPhone();
        }

        holder.contact_checked_name.setText(phone);
        if (lastCheckedContacts.contains(list.get(position))) {
            holder.contact_checked_status.setChecked(true);
        } else {
            holder.contact_checked_status.setChecked(false);
        }

        return view;
    }

    static class ViewHolder {
        TextView contact_checked_name;
        CheckedTextView contact_checked_status;
    }
    public SparseBooleanArray getCheckedTable() {
        return mCheckedTable;
    }
}
