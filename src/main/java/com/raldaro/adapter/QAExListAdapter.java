/*
 * Lists frequently asked questions as an expandable list in which each question is a group with
 * exactly one child, its answer text. The constructor copies the given questions. Each row is
 * inflated once and its TextView is looked up again on every bind. The group row also draws an up
 * or down arrow that matches its expanded state.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.raldaro.android.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题列表适配器：每个问题是一组，展开后显示它的解答
 */
public class QAExListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Private copy of the questions; it is never null.
     */
    private List<Problem> problems = new ArrayList<Problem>();

    public QAExListAdapter(Context context, List<Problem> problems) {
        this.context = context;
        if (problems != null) {
            this.problems.addAll(problems);
        }
    }

    @Override
    public int getGroupCount() {
        return problems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每个问题只有一条解答
        return 1;
    }

    @Override
    public Problem getGroup(int groupPosition) {
        return problems.get(groupPosition);
    }

    /**
     * childPosition is ignored because each question has exactly one child.
     */
    @Override
    public String getChild(int groupPosition, int childPosition) {
        return problems.get(groupPosition).getContent();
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
        TextView title;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_feedback_question, parent, false);
        }
        title = (TextView) convertView.findViewById(R.id.tv_question_title);
        title.setText(getGroup(groupPosition).getTitle());
        // 系统箭头已去掉，展开状态用右侧箭头表示
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView content;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_feedback_answer, parent, false);
        }
        content = (TextView) convertView.findViewById(R.id.tv_question_content);
        content.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are for reading only, not for selection.
        return false;
    }

    /**
     * 问题：标题和解答
     */
    public static class Problem {
        private String title;
        private String content;

        public Problem() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
