/*
 * Lists comments, each row showing a fixed head picture, the author's name, a praise icon, the
 * creation date and the comment text. addCommentList appends rows without refreshing the view,
 * while clearAllData empties the list and refreshes. Row views are reused through a
 * ButterKnife-bound ViewHolder kept in their tag.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.entity.CommentListResult;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private List<CommentListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<CommentListResult.ResEntity.ItemsEntity>();
    private Context context;
    /**
     * -1 means no selection; the index is only stored and returned here.
     */
    private int selectIndex = -1;


    public CommentListAdapter(Context context) {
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
    public void addCommentList(List<CommentListResult.ResEntity.ItemsEntity> typeBeans) {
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
    public CommentListResult.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_comment_item, parent, false);
            // Fields are bound once per new row; reused rows take the holder from the tag.
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CommentListResult.ResEntity.ItemsEntity current = getItem(position);
        vh.ivCommentHead.setImageResource(R.drawable.head_pic);
        // An empty or null real name falls back to the comment's cid.
        if (TextUtils.isEmpty(current.getReal_name())) {
            vh.tvCommentName.setText(current.getComment_cid());
        } else {
            vh.tvCommentName.setText(current.getReal_name());
        }
        Drawable zan;
        // Only exactly "0" shows the not-praised icon; any other value, null included, shows the
        // praised one.
        if ("0".equals(current.getPraise())) {
            zan = context.getResources().getDrawable(R.drawable.ic_no_zan);
        } else {
            zan = context.getResources().getDrawable(R.drawable.ic_yi_zan);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        vh.tvCommentZan.setCompoundDrawables(zan, null, null, null);
        // The praise view shows only the icon.
        vh.tvCommentZan.setText("");
        vh.tvCommentDate.setText(current.getCreate_at());

        // An empty comment hides the text with GONE; the other branch sets VISIBLE to undo a GONE
        // left over from a reused row.
        if (!TextUtils.isEmpty(current.getComment())) {
            vh.tvCommentContent.setText(current.getComment());
            vh.tvCommentContent.setVisibility(View.VISIBLE);
        } else {
            vh.tvCommentContent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Fields are filled through ButterKnife.bind, which sets them from the row's layout by id.
     */
    static class ViewHolder {
        @Bind(R.id.iv_comment_head)
        ImageView ivCommentHead;
        @Bind(R.id.tv_comment_name)
        TextView tvCommentName;
        @Bind(R.id.tv_comment_zan)
        TextView tvCommentZan;
        @Bind(R.id.tv_comment_date)
        TextView tvCommentDate;
        @Bind(R.id.tv_comment_content)
        TextView tvCommentContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
