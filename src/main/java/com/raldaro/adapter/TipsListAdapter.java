/*
 * Shows AreaCodeBean entries by caption in a simple list. Callers append with addCodeBeanList,
 * which does not notify the list, and reset with clearAllData, which does. getView binds each
 * recycled row through a holder.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.AreaCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小技巧列表适配器，每行显示一条字典项的标题
 */
public class TipsListAdapter extends BaseAdapter {
    private Context context;
    private List<AreaCodeBean> typeBeans = new ArrayList<AreaCodeBean>();

    public TipsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 追加列表，null 忽略
     */
    public void addCodeBeanList(List<AreaCodeBean> typeBeans) {
        // Entries are copied in without notifyDataSetChanged, so the caller must notify the list
        // after adding.
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }

    /**
     * 清空列表
     */
    public void clearAllData() {
        this.typeBeans.clear();
        // Notifies at once so the list empties right away.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.typeBeans.size();
    }

    @Override
    public AreaCodeBean getItem(int position) {
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_tips_item, parent, false);
            holder = new ViewHolder();
            holder.tipsTitle = (TextView) convertView.findViewById(R.id.tv_tips_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind overwrites the title, so a recycled row shows the text of its new position.
        holder.tipsTitle.setText(getItem(position).getCaption());
        return convertView;
    }

    /**
     * Holder stored as the row's tag.
     */
    static class ViewHolder {
        TextView tipsTitle;
    }
}
