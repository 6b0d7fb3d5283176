/*
 * Binds a list of members to contact rows. Each row has a letter header on the first row of its
 * group, an avatar showing the first character of the name on a cycling background, the name, the
 * phone number and a check box that mirrors the member's checked flag. A row gets the header when
 * its position equals getPositionForSection of its own first sort character. The background ids
 * come from a typed-array resource read once in the constructor. No listener is set on the check
 * box here, so it only displays isChecked.
 */
package com.raldaro.widget.contactlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.entity.Member;

import java.util.List;
import java.util.Locale;

/**
 * 通讯录列表的适配器: 每个字母分组的第一行显示字母, 头像显示姓名首字, 勾选框显示成员是否已选
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<Member> list;
    /**
     * 头像背景, 与会议成员头像同一组
     */
    private int[] headColors;

    public SortAdapter(Context mContext, List<Member> list) {
        this.mContext = mContext;
        this.list = list;
        // Only the resource ids are copied out, and recycle then hands the TypedArray back for
        // reuse.
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.call_history_head_back_drawable);
        headColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // 0 is returned for an entry that isn't a resource.
            headColors[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
    }

    /**
     * 当ListView数据发生变化时, 调用此方法来更新ListView
     *
     * @param list 要显示的成员
     */
    public void updateListView(List<Member> list) {
        this.list = list;
        // notifyDataSetChanged makes the ListView rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Member getItem(int position) {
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
        final Member member = list.get(position);
        // A recycled row brings back its holder through the tag, so the five findViewById calls
        // run only when a row is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_sort_contact_item, parent, false);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.contact_catalog_tv);
            viewHolder.tvHead = (TextView) view.findViewById(R.id.contact_head_iv);
            viewHolder.tvName = (TextView) view.findViewById(R.id.contact_name_tv);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.contact_number_tv);
            viewHolder.cbCheck = (CheckBox) view.findViewById(R.id.contact_check_cb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置, 则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(member.getSortLetters());
        } else {
            // GONE, so a recycled row that once showed a header doesn't keep the header's space.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // An empty or null name gives a blank avatar instead of failing on charAt.
        if (!TextUtils.isEmpty(member.getUser_name())) {
            // Only the first char of the name is shown, e.g. "Alice" shows "A".
            viewHolder.tvHead.setText(String.valueOf(member.getUser_name().charAt(0)));
        } else {
            viewHolder.tvHead.setText("");
        }
        // The background is chosen by row position, not by member, e.g. with 5 backgrounds row 7
        // uses index 2, so a member's color changes if rows shift. The array resource must hold at
        // least one entry, or the modulo divides by zero.
        viewHolder.tvHead.setBackgroundResource(headColors[position % headColors.length]);
        viewHolder.tvName.setText(member.getUser_name());
        viewHolder.tvPhone.setText(member.getPhone());
        // Set on every bind, because a recycled row still carries the previous member's checked
        // state.
        viewHolder.cbCheck.setChecked(member.isChecked());

        return view;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvHead;
        TextView tvName;
        TextView tvPhone;
        CheckBox cbCheck;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char as an int, e.g. sort letters "Z" give 90; an empty sort string
        // throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置, 没有时返回-1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, so each getView call may take up to getCount steps; the
        // first match wins.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // Upper-casing with a fixed locale keeps the match independent of the device locale,
            // e.g. "b" and "B" both match 66.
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
