/*
 * Builds list rows for group items: each row shows the group name, all member user names joined by
 * a separator, and four head tiles with the first letter of up to four members on random colors.
 * Items are appended by addCommonGrounInfoList, and getTypeBeans exposes the live list.
 * ButterKnife fills the holder's annotated fields when a row is first inflated, and the holder is
 * reused through the view tag afterwards. The selection index is stored and returned but getView
 * never reads it.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.entity.CommonGroupResult;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupListAdapter extends BaseAdapter {

    private List<CommonGroupResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();
    private Context context;

    public CommonGroupListAdapter(Context context) {
        this.context = context;
    }

    /**
     * -1 means no position is selected.
     */
    private int selectIndex = -1;//设置选择的项

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the value; nothing in this adapter redraws or reads it while binding rows.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public CommonGroupListAdapter(Context context, int selectIndex) {
        this.context = context;
        this.selectIndex = selectIndex;
    }

    /**
     * Appends and ignores null without notifying, so callers must refresh the list afterwards.
     */
    public void addCommonGrounInfoList(List<CommonGroupResult.ResEntity.ItemsEntity> typeBeans) {
        if (typeBeans!=null){
            this.typeBeans.addAll(typeBeans);
        }
    }

    public void clearAllData() {
        this.typeBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it alter what the adapter shows and
     * need a notifyDataSetChanged call.
     */
    public List<CommonGroupResult.ResEntity.ItemsEntity> getTypeBeans() {
        return typeBeans;
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public CommonGroupResult.ResEntity.ItemsEntity getItem(int position) {
        return typeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.listview_common_group, parent, false);
            // The holder's constructor binds its annotated fields to this row, so the four head
            // tiles are already set when gathered into headViews; the color array is read once per
            // inflated row.
            holder = new ViewHolder(convertView);
            holder.headBackColors = context.getResources().getIntArray(R.array.member_group_back_colors);
            holder.headViews = new TextView[]{holder.itemMember1, holder.itemMember2, holder.itemMember3, holder.itemMember4};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonGroupResult.ResEntity.ItemsEntity item = getItem(position);

        item.getId();
        List<CommonGroupResult.ResEntity.ItemsEntity.Members> members = item.getMembers();

        holder.commonGname.setText(item.getName());
        // With members "Ann" and "Bo" the loop builds "Ann、Bo、", and the trim below removes the
        // final separator to give "Ann、Bo"; with no members the builder stays empty and the trim
        // is skipped.
        StringBuilder s_member = new StringBuilder();
        if (members != null) {
            for (int i = 0;i<members.size();i++){
                s_member.append(members.get(i).getUser_name());
                s_member.append("、");
            }
        }
        // drop the trailing separator
        if (s_member.length() > 0) {
            s_member.deleteCharAt(s_member.length()-1);
        }
        holder.commonGmember.setText(s_member.toString());

        // A new random color is picked on each bind, and the index stays in range because
        // Math.random() is below 1.
        holder.itemMember1.setBackgroundColor(
                holder.headBackColors[(int) (Math.random() * holder.headBackColors.length)]);
        holder.itemMember2.setBackgroundColor(
                holder.headBackColors[(int) (Math.random() * holder.headBackColors.length)]);
        holder.itemMember3.setBackgroundColor(
                holder.headBackColors[(int) (Math.random() * holder.headBackColors.length)]);
        holder.itemMember4.setBackgroundColor(
                holder.headBackColors[(int) (Math.random() * holder.headBackColors.length)]);

        // Cleared so a recycled row with fewer members shows blank tiles instead of old letters.
        holder.itemMember1.setText("");
        holder.itemMember2.setText("");
        holder.itemMember3.setText("");
        holder.itemMember4.setText("");
        if (item.getMembers() != null) {
            // Indexes above 3 match no case, so only the first four members get a letter.
            for (int i = 0; i < item.getMembers().size(); i++) {
                switch (i) {
                    case 0:
                        holder.itemMember1.setText(item.getMembers().get(i).getUser_name().substring(0, 1));
                        break;
                    case 1:
                        holder.itemMember2.setText(item.getMembers().get(i).getUser_name().substring(0, 1));
                        break;
                    case 2:
                        holder.itemMember3.setText(item.getMembers().get(i).getUser_name().substring(0, 1));
                        break;
                    case 3:
                        holder.itemMember4.setText(item.getMembers().get(i).getUser_name().substring(0, 1));
                        break;
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        int[] headBackColors;
        TextView[] headViews;
        @Bind(R.id.item_member1)
        TextView itemMember1;
        @Bind(R.id.item_member2)
        TextView itemMember2;
        @Bind(R.id.item_member3)
        TextView itemMember3;
        @Bind(R.id.item_member4)
        TextView itemMember4;

        @Bind(R.id.common_gname)
        TextView commonGname;
        @Bind(R.id.common_gmember)
        TextView commonGmember;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
