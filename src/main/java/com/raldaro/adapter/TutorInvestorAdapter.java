/*
 * Shows categories, each followed by its items as checkable tags laid out three per row. getView
 * rebuilds the tag rows on every bind from the current InvestorItem. Each CheckBox writes its
 * state straight into its InvestorItemItem.isClick, so the item objects hold the selection.
 * setData keeps the given list itself.
 */
package com.raldaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.Investor;

import java.util.ArrayList;

/**
 * 分类筛选列表: 每行一个分类名称, 下面每行三个可多选的分类项.
 * 点击分类项切换它的 isClick.
 */
public class TutorInvestorAdapter extends BaseAdapter {

    /**
     * 每行显示的分类项个数
     */
    private static final int ITEMS_PER_LINE = 3;

    private Activity context;
    private ArrayList<Investor.InvestorItem> data = new ArrayList<>();

    public TutorInvestorAdapter(Activity context) {
        this.context = context;
    }

    public void setData(ArrayList<Investor.InvestorItem> data) {
        // The caller's list is stored rather than copied, so selections land in the caller's
        // objects; null becomes an empty list.
        this.data = data == null ? new ArrayList<Investor.InvestorItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Investor.InvestorItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tutor_investor, parent, false);
            holder = new ViewHolder();
            holder.categoryTv = (TextView) convertView.findViewById(R.id.tutor_investor_category_tv);
            holder.itemsLayout = (LinearLayout) convertView.findViewById(R.id.tutor_investor_items_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Investor.InvestorItem item = getItem(position);
        holder.categoryTv.setText(item.category);
        // Rows are rebuilt on every bind because a recycled view still holds the previous
        // category's tags.
        holder.itemsLayout.removeAllViews();
        if (item.items != null) {
            LinearLayout line = null;
            for (int i = 0; i < item.items.size(); i++) {
                // A new horizontal row starts at indices 0, 3, 6 and so on, so line is already set
                // by the time of the first addView.
                if (i % ITEMS_PER_LINE == 0) {
                    line = new LinearLayout(context);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    holder.itemsLayout.addView(line);
                }
                line.addView(buildItemView(line, item.items.get(i)));
            }
            // 最后一行不足三个时补空位, 保持每项宽度一致
            int rest = item.items.size() % ITEMS_PER_LINE;
            if (rest != 0) {
                for (int i = rest; i < ITEMS_PER_LINE; i++) {
                    View space = new View(context);
                    // Spacers have zero width and weight 1 so that each one fills the slot of a
                    // missing tag.
                    space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                    line.addView(space);
                }
            }
        }
        return convertView;
    }

    private View buildItemView(ViewGroup line, final Investor.InvestorItemItem itemItem) {
        final CheckBox checkBox = (CheckBox) LayoutInflater.from(context)
                .inflate(R.layout.item_tutor_investor_tag, line, false);
        checkBox.setText(itemItem.caption);
        // setChecked does not fire the click listener, so restoring the state writes nothing back.
        checkBox.setChecked(itemItem.isClick);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // returns the new state.
                itemItem.isClick = checkBox.isChecked();
            }
        });
        return checkBox;
    }

    private static class ViewHolder {
        TextView categoryTv;
        LinearLayout itemsLayout;
    }
}
