/*
 * Fills a grid of group tiles from a list of group items, choosing one of two tile layouts by the
 * type given at construction. Callers append items with addCommonGrounInfoList and mark one
 * position with setSelectIndex, and getView reads both, giving the selected tile its own
 * background and text size. Each tile shows a possibly shortened group name, an icon chosen by
 * name and type, and four head tiles that hold the first character of up to four members' user
 * names on randomly picked colors. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.CommonGroupResult;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupAdapter extends BaseAdapter {

    /**
     * Items are only ever appended to this list; it starts empty and only clearAllData empties it.
     */
    private List<CommonGroupResult.ResEntity.ItemsEntity> typeBeans = new ArrayList<>();
    private Context context;
    /**
     * A value of 1 picks the first grid layout and first group icon and hides the background image
     * on ordinary group tiles; any other value picks the second layout and icon.
     */
    private int type;

    public CommonGroupAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * -1 matches no position, so no tile is drawn as selected until a caller sets one.
     */
    private int selectIndex = -1;//设置选择的项

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the grid to redraw with
     * the new selection.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public CommonGroupAdapter(Context context, int selectIndex,int type) {
        this.context = context;
        this.selectIndex = selectIndex;
        this.type = type;
    }

    /**
     * Appends rather than replaces and ignores a null list, but does not notify, so callers must
     * call notifyDataSetChanged afterwards.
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
        // The id is the position itself, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout for this type and looks its views up once; both layouts
        // are read with the same view ids, and the holder stored in the tag serves every later
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 1){
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.gridview_group_member_item, parent, false);
            }else {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.gridview_group_member_item_2, parent, false);
            }
            holder.src_iv = (ImageView) convertView.findViewById(R.id.src_iv);
            holder.headImg1 = (TextView) convertView.findViewById(R.id.item_member1);
            holder.headImg2 = (TextView) convertView.findViewById(R.id.item_member2);
            holder.headImg3 = (TextView) convertView.findViewById(R.id.item_member3);
            holder.headImg4 = (TextView) convertView.findViewById(R.id.item_member4);
            holder.addImg = (ImageView) convertView.findViewById(R.id.icon_add);
            holder.name = (TextView) convertView.findViewById(R.id.item_group_name_tv);
            // Kept in pixels, as getTextSize returns it, so unselected tiles can restore the
            // layout's original size with COMPLEX_UNIT_PX after a selected tile set 12.
            holder.nameTextSize = holder.name.getTextSize();
            holder.backColors = context.getResources().getIntArray(R.array.member_group_back_colors);
            holder.icon_index_add = (ImageView) convertView.findViewById(R.id.icon_index_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonGroupResult.ResEntity.ItemsEntity item = getItem(position);

        item.getId();
        String name;
        // Names longer than five characters are cut to their first four: a six-character name
        // "ABCDEF" shows "ABCD", while the five-character "ABCDE" shows in full.
        if (item.getName().length() > 5){
            name = item.getName().substring(0,4);
        }else {
            name = item.getName();
        }
        holder.name.setText(name);

        // The selected tile gets its own background and size 12 in the default scaled-pixel unit;
        // every other tile resets both, since a recycled view may have been the selected one.
        if (selectIndex == position) {
            holder.src_iv.setImageResource(R.drawable.select_bg);
            holder.name.setTextSize(12);
        } else {
            holder.src_iv.setAlpha(230);//0~255透明度值
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameTextSize);
            holder.src_iv.setImageResource(R.drawable.unselect_bg);
        }
        // Cleared first so a recycled tile does not keep letters from its previous item when this
        // item has fewer members or is the name-matched tile below.
        holder.headImg1.setText("");
        holder.headImg2.setText("");
        holder.headImg3.setText("");
        holder.headImg4.setText("");
        // This compares the possibly shortened name. A match gets the contact icon and leaves the
        // member heads blank.
        if (name.equals("通讯录")){
            holder.addImg.setImageResource(R.drawable.contact);
        }else {
            if (type==1) holder.addImg.setImageResource(R.drawable.xiaozu);
            else {
                holder.addImg.setImageResource(R.drawable.xiaozu_2);
            }
            if (type==1)holder.src_iv.setVisibility(View.INVISIBLE);
            // Tests the full name, not the shortened one, and only at the last position: that tile
            // hides its name and shows the add icon, while every other tile resets both because a
            // recycled view may still be in the add state.
            if ("新建小组".equals(item.getName()) && position==this.getCount()-1) {
                holder.name.setVisibility(View.INVISIBLE);
                holder.icon_index_add.setVisibility(View.VISIBLE);
            }else {
                holder.name.setVisibility(View.VISIBLE);
                holder.icon_index_add.setVisibility(View.GONE);
            }
            // Colors are drawn anew from the resource array on each bind, so a tile can change
            // color when redrawn; Math.random() is below 1, so the index stays within 0 to length
            // minus 1.
            holder.headImg1.setBackgroundColor(
                    holder.backColors[(int) (Math.random() * holder.backColors.length)]);
            holder.headImg2.setBackgroundColor(
                    holder.backColors[(int) (Math.random() * holder.backColors.length)]);
            holder.headImg3.setBackgroundColor(
                    holder.backColors[(int) (Math.random() * holder.backColors.length)]);
            holder.headImg4.setBackgroundColor(
                    holder.backColors[(int) (Math.random() * holder.backColors.length)]);

            // Only the first four members fill the head tiles, and later indexes fall through the
            // switch. A null or empty user name leaves that tile blank.
            if (item.getMembers() != null) {
                for (int i = 0; i < item.getMembers().size(); i++) {
                    switch (i) {
                        case 0:
                            // Only the first character shows, so a user name "Li" gives "L".
                            if (!TextUtils.isEmpty(item.getMembers().get(i).getUser_name()))
                                holder.headImg1.setText(
                                        String.valueOf(item.getMembers().get(i).getUser_name().charAt(0)));
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(item.getMembers().get(i).getUser_name()))
                                holder.headImg2.setText(
                                        String.valueOf(item.getMembers().get(i).getUser_name().charAt(0)));
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(item.getMembers().get(i).getUser_name()))
                                holder.headImg3.setText(
                                        String.valueOf(item.getMembers().get(i).getUser_name().charAt(0)));
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(item.getMembers().get(i).getUser_name()))
                                holder.headImg4.setText(
                                        String.valueOf(item.getMembers().get(i).getUser_name().charAt(0)));
                            break;
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Caches one tile's views; nameTextSize is captured from the freshly inflated layout before
     * any selection changes it.
     */
    private static class ViewHolder {
        int[] backColors;
        TextView headImg1;
        TextView headImg2;
        TextView headImg3;
        TextView headImg4;
        ImageView addImg;
        ImageView icon_index_add;
        TextView name;
        float nameTextSize;
        ImageView src_iv;
    }
}
