/*
 * Backs an expandable scoring list in which each group is a KPI with its title and each child is a
 * KPI item scored with a SeekBar from 0 to MAX_SCORE. getChildView binds a recycled row to one
 * item and attaches a listener that writes every progress change back into that item as a string,
 * so the item objects themselves carry the scores. Group and child ids are plain positions, which
 * is why hasStableIds returns false.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.FundScoreListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 创业者项目打分列表适配器：每个指标是一组，展开后每个指标项一行，用拖动条打分(0-100分)。
 * 打出的分数直接写回指标项(setKpi_score)，提交时从同一个列表读取。
 */
public class FundScoreExListAdapter extends BaseExpandableListAdapter {
    /**
     * 满分
     */
    private static final int MAX_SCORE = 100;

    private Context context;
    /**
     * The caller's list itself is kept (not copied), because the caller submits the scores written
     * into its items.
     */
    private List<FundScoreListResult.ResEntity> groups;

    public FundScoreExListAdapter(Context context, List<FundScoreListResult.ResEntity> groups) {
        this.context = context;
        // A null list is replaced by a private empty list, so the adapter shows nothing and no
        // caller list receives scores.
        this.groups = groups != null ? groups : new ArrayList<FundScoreListResult.ResEntity>();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A KPI whose items list is null shows no children, so getChild is only reached for
        // positions below this count.
        List<FundScoreListResult.ResEntity.ItemsEntity> items = getGroup(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public FundScoreListResult.ResEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public FundScoreListResult.ResEntity.ItemsEntity getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            // A group row holds one TextView, so it is looked up on every bind rather than kept in
            // a holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_fund_score_group, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_kpi_title);
        title.setText(getGroup(groupPosition).getKpi_title());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_fund_score_child, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final FundScoreListResult.ResEntity.ItemsEntity item = getChild(groupPosition, childPosition);
        final TextView scoreView = holder.tvScore;
        holder.tvType.setText(item.getKpi_item_title());

        // 复用的行先去掉上一项的监听，再显示本项的分数，免得把分数写到上一项
        holder.seekbarScore.setOnSeekBarChangeListener(null);
        holder.seekbarScore.setMax(MAX_SCORE);
        // kpi_score must be a decimal integer string or parseInt throws. SeekBar clamps values
        // outside 0..100 when showing them, while the text shows the raw number.
        int score = Integer.parseInt(item.getKpi_score());
        holder.seekbarScore.setProgress(score);
        scoreView.setText(score + "分");
        holder.seekbarScore.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any progress change on this bar is written into the
                // item.
                item.setKpi_score(String.valueOf(progress));
                scoreView.setText(progress + "分");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; the SeekBar inside still takes touches.
        return false;
    }

    /**
     * Caches the three views of a child row and is stored as the row's tag.
     */
    static class ChildHolder {
        TextView tvType;
        SeekBar seekbarScore;
        TextView tvScore;

        ChildHolder(View view) {
            tvType = (TextView) view.findViewById(R.id.tv_type);
            seekbarScore = (SeekBar) view.findViewById(R.id.seekbar_score);
            tvScore = (TextView) view.findViewById(R.id.tv_score);
        }
    }
}
