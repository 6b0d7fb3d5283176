/*
 * Backs the list of matching phone numbers shown while dialling. Callers append Members with
 * addMemberList, which does not notify the list, and empty it with clearAllData, which does. Each
 * row shows the member's phone.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘拨号时, 已输入过的号码中与输入内容匹配的号码列表
 */
public class SelectPhoneAdapter extends BaseAdapter {

    private List<Member> typeBeans = new ArrayList<Member>();
    private Context context;

    public SelectPhoneAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加号码, 不刷新列表
     */
    public void addMemberList(List<Member> typeBeans) {
        // No notifyDataSetChanged is called here, so the caller must notify the list after adding;
        // a null list is ignored.
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }

    public void clearAllData() {
        // Notifies at once so the list empties immediately.
        typeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public Member getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_select_phone_item, parent, false);
            holder.phone = (TextView) convertView.findViewById(R.id.select_phone_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row reuses the TextView cached in its tag.
        holder.phone.setText(getItem(position).getPhone());
        return convertView;
    }

    private static class ViewHolder {
        TextView phone;
    }
}
