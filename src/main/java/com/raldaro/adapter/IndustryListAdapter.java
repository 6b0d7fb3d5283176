/*
 * Backs a choice list of AreaCodeBean items, each row showing the item's caption and a check box.
 * Items are appended with addCodeBeanList and removed with clearAllData. getView recycles rows
 * through a ViewHolder held in the row's tag. selectIndex decides whether the check box follows
 * the ListView's checked position or each item's own flag.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.entity.AreaCodeBean;

import java.util.ArrayList;
import java.util.List;

public class IndustryListAdapter extends BaseAdapter {
    private Context context;
    private List<AreaCodeBean> typeBeans = new ArrayList<AreaCodeBean>();
    private int selectIndex = -1;

    public IndustryListAdapter(Context context){
        this.context=context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void addCodeBeanList(List<AreaCodeBean> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }


    /**
     * 清空列表
     */
    public void clearAllData() {
        this.typeBeans.clear();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are recycled: a new row and holder are made only when convertView is null.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_choose_industyr, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AreaCodeBean getItem = this.getItem(position);


        holder.chooseItemName.setText(getItem.getCaption());

        // With selectIndex above zero, the check box follows the ListView's checked position, and
        // parent must then be a ListView or the cast throws ClassCastException. At the default -1,
        // and also at 0, the box shows the item's isChecked flag instead.
        if(selectIndex >0){
            holder.chooseItemIscheck.setChecked(((ListView)parent).getCheckedItemPosition()==position ? true:false);
        } else {
            holder.chooseItemIscheck.setChecked(getItem.isChecked());
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.choose_item_name)
        TextView chooseItemName;
        @Bind(R.id.choose_item_ischeck)
        CheckBox chooseItemIscheck;

        ViewHolder(View view) {
            // ButterKnife treats each @Bind field as required, so the inflated layout must contain
            // both ids.
            ButterKnife.bind(this, view);
        }
    }
}
