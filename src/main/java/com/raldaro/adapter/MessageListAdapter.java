/*
 * Feeds a ListView with message items, each row showing title, creation time and message body.
 * Items arrive through addMemberList and are dropped by clearAllData. getView inflates the row
 * layout only when no recycled view is given. It keeps a ViewHolder, filled through ButterKnife,
 * in the row's tag so that recycled rows skip the view lookups.
 */
package com.raldaro.adapter;

import android.content.Context;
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
import com.raldaro.entity.MessageListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

    /**
     * Backing list for the rows. Positions given to getItem and getView index into it directly, so
     * they must be below getCount().
     */
    private List<MessageListResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();

    private int selectIndex = -1;

    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Appends the batch and ignores null. Unlike clearAllData it does not call
     * notifyDataSetChanged, so the list redraws only on a later notification.
     */
    public void addMemberList(List<MessageListResult.ResEntity.ItemsEntity> typeBeans) {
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
    public MessageListResult.ResEntity.ItemsEntity getItem(int i) {
        return typeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the message, once items
        // are cleared and reloaded.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context)
                            .inflate(R.layout.listview_message_info, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that the branch above stored as its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        MessageListResult.ResEntity.ItemsEntity current = getItem(position);


        holder.tvMessageTitle.setText(current.getTitle());
        holder.tvMessageDate.setText(current.getCreate_at());

        // A null or empty message clears the content view's text.
        if (!TextUtils.isEmpty(current.getMsg())) {
            holder.tvMessageContent.setText(current.getMsg());
        } else {
            holder.tvMessageContent.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_message_icon)
        ImageView ivMessageIcon;
        @Bind(R.id.tv_message_title)
        TextView tvMessageTitle;
        @Bind(R.id.tv_message_content)
        TextView tvMessageContent;
        @Bind(R.id.tv_message_date)
        TextView tvMessageDate;
        @Bind(R.id.iv_message_more)
        ImageView ivMessageMore;

        ViewHolder(View view) {

            // Fills the @Bind fields from the row view through the binder class for this holder.
            ButterKnife.bind(this, view);
        }
    }

}
