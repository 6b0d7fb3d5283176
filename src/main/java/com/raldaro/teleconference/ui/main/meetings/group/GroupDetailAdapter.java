/*
 * Backs a grid of member tiles from a list supplied by the caller. getCount and getItem read that
 * list directly, and getView fills one recycled or newly inflated tile per position. The list is
 * held by reference, so changes to it show once the caller calls notifyDataSetChanged.
 */
package com.raldaro.teleconference.ui.main.meetings.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;

import java.util.List;

/**
 * 成员头像网格的适配器: 每项一个默认头像和姓名(没有姓名时显示号码)
 */
public class GroupDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<Member> members;

    public GroupDetailAdapter(Context context, List<Member> members) {
        this.mContext = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Member getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A tile handed back by the grid is reused. Only new tiles are inflated, with attachToRoot
        // false so that the grid adds them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_group_detail_item, parent, false);
        }
        ImageView head = (ImageView) convertView.findViewById(R.id.group_detail_member_head);
        TextView name = (TextView) convertView.findViewById(R.id.group_detail_member_name);
        // The image is set on every bind because a recycled tile may still show whatever the
        // previous binding left in it.
        head.setImageResource(R.drawable.head_default);
        Member member = getItem(position);
        // The phone number is shown when the name is null or empty. For example, a member that has
        // only a number shows that number under the default head.
        name.setText(TextUtils.isEmpty(member.getUser_name()) ? member.getPhone() : member.getUser_name());
        return convertView;
    }
}
