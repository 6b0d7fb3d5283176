/*
 * Shows a read-only expandable view of a score detail. Each group is a score category with its
 * title, and each child is one KPI item with its weight, score and weighted score as labelled
 * text. The constructor copies the given list, so later changes to the caller's list are not seen.
 * Group and child rows both keep a holder in the view's tag, so recycled views skip repeated
 * findViewById calls.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.FunderScoreLookDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评分详情适配器（只读）
 * 分组：评分大项 title；子项：每个KPI项的名称、权重、得分、加权得分
 */
public class FundScoreLookExListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Private copy of the categories; it is never null.
     */
    private List<FunderScoreLookDetailResult.ResEntity.ScoreItemEntity> scoreItems = new ArrayList<>();

    /**
     * A null list leaves the adapter empty.
     */
    public FundScoreLookExListAdapter(Context context, List<FunderScoreLookDetailResult.ResEntity.ScoreItemEntity> scoreItems) {
        this.context = context;
        if (scoreItems != null) {
            this.scoreItems.addAll(scoreItems);
        }
    }

    @Override
    public int getGroupCount() {
        return scoreItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without items shows only its title.
        List<FunderScoreLookDetailResult.ResEntity.ScoreItemEntity.ItemEntity> items = getGroup(groupPosition).getItem();
        return items == null ? 0 : items.size();
    }

    @Override
    public FunderScoreLookDetailResult.ResEntity.ScoreItemEntity getGroup(int groupPosition) {
        return scoreItems.get(groupPosition);
    }

    @Override
    public FunderScoreLookDetailResult.ResEntity.ScoreItemEntity.ItemEntity getChild(int groupPosition, int childPosition) {
        // Reached only for child positions below getChildrenCount, which is zero when getItem
        // returns null.
        return getGroup(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and therefore not stable across data changes, which hasStableIds
        // reports.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_fund_score_look_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // A recycled group view is rebound to the current category's title on every call.
        holder.tvTitle.setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_fund_score_look_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        FunderScoreLookDetailResult.ResEntity.ScoreItemEntity.ItemEntity item = getChild(groupPosition, childPosition);
        holder.tvItemTitle.setText(item.getKpi_item_title());
        // Values are shown as returned, with no formatting; through string concatenation a null
        // value appears as the text "null".
        holder.tvWeight.setText("权重：" + item.getWeight());
        holder.tvScore.setText("得分：" + item.getScore());
        holder.tvWeightScore.setText("加权得分：" + item.getWeight_score());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are for display only.
        return false;
    }

    static class GroupHolder {
        TextView tvTitle;

        GroupHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_score_group_title);
        }
    }

    /**
     * Holder for the four text fields of a KPI item row.
     */
    static class ChildHolder {
        TextView tvItemTitle;
        TextView tvWeight;
        TextView tvScore;
        TextView tvWeightScore;

        ChildHolder(View view) {
            tvItemTitle = (TextView) view.findViewById(R.id.tv_score_item_title);
            tvWeight = (TextView) view.findViewById(R.id.tv_score_item_weight);
            tvScore = (TextView) view.findViewById(R.id.tv_score_item_score);
            tvWeightScore = (TextView) view.findViewById(R.id.tv_score_item_weight_score);
        }
    }
}
