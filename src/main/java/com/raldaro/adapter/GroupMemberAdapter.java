/*
 * Fills a grid with member tiles. Each tile shows the member's name and a text avatar made from
 * the name's first character on a randomly picked background. An entry named 添加 becomes an add
 * button with its name hidden. Members are appended with addCommonGrounInfoList and removed with
 * clearAllData, and getView builds each tile from scratch without a reused view.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private List<Member> typeBeans = new ArrayList<>();

    private int selectIndex = -1;


    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    public static final int TYPE_HOME = 1;//主页
    public static final int TYPE_ALL = 2;
    /**
     * Without an explicit type the adapter starts as TYPE_ALL; the type is only stored and
     * returned here.
     */
    public GroupMemberAdapter(Context context) {
        this.context = context;
        type = TYPE_ALL;
    }

    public GroupMemberAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    /**
     * Does not notify the adapter; callers must call notifyDataSetChanged after appending.
     */
    public void addCommonGrounInfoList(List<Member> typeBeans) {
        if (typeBeans != null) {
            this.typeBeans.addAll(typeBeans);
        }
    }

    public void clearAllData() {
        this.typeBeans.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.typeBeans.size();
    }

    @Override
    public Member getItem(int position) {
        return this.typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(this.context).inflate(R.layout.gridview_meet_member_item, parent, false);
        holder.headImg = (TextView) view.findViewById(R.id.meet_member_head_iv);
        holder.jinyanImg = (ImageView) view.findViewById(R.id.meet_member_sound_off_iv);
        holder.name = (TextView) view.findViewById(R.id.meet_member_name_tv);
        // The resource array is re-read on every getView call. It must be recycled only after its
        // ids are copied out, which is why recycle follows the loop.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.call_history_head_back_drawable);
        holder.headColors = new int[ta.length()];
        //通过循环得到数组中每个资源ID
        for (int i = 0; i < ta.length(); i++) {
            holder.headColors[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        Member item = this.getItem(position);
        item.getId();
        holder.name.setText(item.getUser_name());
        if ("添加".equals(item.getUser_name())) {
            holder.name.setVisibility(View.INVISIBLE);
            holder.headImg.setBackgroundResource(R.drawable.btn_index_add);
        } else {
        // Math.random() lies in [0,1), so multiplying by the length gives an index from 0 to
        // length-1; for example, 0.73 with 5 colours picks index 3. The pick is redone on every
        // getView call, so a tile's colour can change when it is redrawn. The array must be
        // non-empty or this index fails.
        holder.headImg.setBackgroundResource(holder.headColors[(int) (Math.random() * holder.headColors.length)]);
    // An empty or null name leaves the avatar without text.
    if (!TextUtils.isEmpty(item.getUser_name())) {
        holder.headImg.setText(String.valueOf(item.getUser_name().charAt(0)));
    }
        }

        return view;
    }
    private static class ViewHolder {
        TextView headImg;
        ImageView jinyanImg;
        TextView name;
        int[] headColors;
    }
}
