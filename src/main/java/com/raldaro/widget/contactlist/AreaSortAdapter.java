/*
 * Binds a list of area-code entries to list rows, each showing the area name and code, with a
 * letter header on the first row of each group. getView asks getSectionForPosition for the row's
 * first sort character, then asks getPositionForSection for the earliest row with that character,
 * and shows the header only when the two positions match. Both lookups read the current list,
 * which updateListView swaps in before asking the view to redraw. The header marks only the
 * earliest matching row in the whole list, so rows must be grouped by letter for every group to
 * start with a header.
 */
package com.raldaro.widget.contactlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.AreaCodeBean;

import java.util.List;
import java.util.Locale;

/**
 * 区号列表的适配器: 每个字母分组的第一行显示字母, 每行显示地区名和区号
 */
public class AreaSortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<AreaCodeBean> list;

    public AreaSortAdapter(Context mContext, List<AreaCodeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时, 调用此方法来更新ListView
     *
     * @param list 要显示的区号
     */
    public void updateListView(List<AreaCodeBean> list) {
        this.list = list;
        // notifyDataSetChanged makes the ListView call getCount and getView again, this time
        // against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public AreaCodeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay the same only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        final AreaCodeBean areaCode = list.get(position);
        // A recycled row brings back its holder through the tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params;
            // the ListView adds the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_area_code_item, parent, false);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.area_catalog_tv);
            viewHolder.tvArea = (TextView) view.findViewById(R.id.area_name_tv);
            viewHolder.tvCode = (TextView) view.findViewById(R.id.area_code_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置, 则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(areaCode.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so a recycled row that once showed a header doesn't keep
            // the header's space.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.tvArea.setText(areaCode.getArea());
        viewHolder.tvCode.setText(areaCode.getCode());

        return view;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvArea;
        TextView tvCode;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char as an int, e.g. sort letters "B" give 66; an empty sort string
        // throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置, 没有时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each getView call may take up to getCount steps. The
        // first match wins, e.g. section 66 returns the index of the first entry whose sort
        // letters start with B or b.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Upper-casing with a fixed locale keeps the comparison independent of the device
            // locale.
            char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No position equals -1, so getView hides the header for that row.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
