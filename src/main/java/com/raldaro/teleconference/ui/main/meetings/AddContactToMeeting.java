/*
 * Lets the user pick meeting participants from the contact list shared with MeetingsContactFrag
 * and returns the picks to the caller. init takes that list and, in holding-meeting mode, drops
 * the members the caller has already chosen. It then sorts the list with PinyinComparator and
 * binds it to a sectioned ListView, where the side bar jumps to the first row of a letter and the
 * search box narrows the rows. Selections are kept in checkedContacts and matched to rows by phone
 * number, while mCheckedTable mirrors them per visible position and is recomputed whenever a row
 * is drawn. Tapping the check action sends checkedContacts back with RESULT_OK.
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.PinyinComparator;
import com.raldaro.teleconference.ui.main.meetings.contact.ContactDetailActivity;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.widget.contactlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 添加与会人员界面
 */
public class AddContactToMeeting extends ActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the same list object as MeetingsContactFrag.SourceDateList (the cast in init does not
     * copy), so sorting it in init reorders that shared list in place. In holding-meeting mode
     * hideMember replaces it with its reduced copy.
     */
    private ArrayList<Member> SourceDateList;

    /** 显示在侧边栏上的字母对应的dialog */
    @ViewInject(id = R.id.dialog)
    private TextView dialog;

    /**
     * Sectioned contact list; positions in its callbacks index the adapter's current list, which
     * may be filtered, not SourceDateList.
     */
    @ViewInject(id = R.id.country_lvcountry)
    private ListView sortListView;

    /** 搜索输入框右侧清除输入内容imageView，默认为隐藏状态 */
    @ViewInject(id = R.id.input_edittext_clear)
    private ImageView input_edittext_clear;

    /**
     * Letter index strip; its listener scrolls the list to the first row of the touched letter.
     */
    @ViewInject(id = R.id.sidrbar)
    private SideBar sideBar;

    /**
     * Search box whose text changes drive filterData.
     */
    @ViewInject(id = R.id.filter_edit)
    private ClearEditText filter_edit;

    /**
     * Supplies the getSelling string that filterData matches query prefixes against.
     */
    private CharacterParser characterParser;
    private Adapter adapter;
    /**
     * Ordering used both for the initial sort and after every filter pass, so rows sharing a sort
     * letter stay together.
     */
    private PinyinComparator pinyinComparator;

    /**
     * Per-position checked flags for the adapter's current list. getView rewrites the entry for
     * each row it draws from checkedContacts, so ticks follow the members across filtering instead
     * of keeping old positions.
     */
    private SparseBooleanArray mCheckedTable;

    /**
     * Members selected on this screen, matched to rows by phone number; sent back under the
     * "checkedContacts" extra when the check action is tapped.
     */
    private ArrayList<Member> checkedContacts;
	private Intent returnData;

	/**
	 * Request code for the contact detail screen; onActivityResult only reacts to this code.
	 */
	public static final int REQUEST_CODE_CONTACT_DETAILE = 1;

    /**
     * Value of the "flag" extra that makes init hide the members the caller has already chosen.
     */
    public static final int ACT_FLAG_HOLDING_MEETING = 1;

    /**
     * Member whose detail screen was opened last; onActivityResult adds it to the selection when
     * that screen returns RESULT_OK.
     */
    private Member detailContact;

    @Override
    protected void setContentView() {
        // Replaces the action bar's default button with the check action, whose clicks reach
        // onClick through this activity.
        called_rgkf.setVisibility(View.GONE);
        check.setVisibility(View.VISIBLE);
        check.setOnClickListener(this);
        setContentView(R.layout.add_contact_to_meeting);
    }

    @Override
    protected void init() {
        // A missing "groupContacts" extra gives null and throws below. The list is cleared (after
        // hideMember has used it) so the screen always starts with nothing selected.
        checkedContacts = getIntent().getParcelableArrayListExtra("groupContacts");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        SourceDateList = (ArrayList<Member>) MeetingsContactFrag.SourceDateList;

        // The adapter is built before hideMember runs because hideMember pushes its reduced list
        // through adapter.updateListView.
        adapter = new Adapter(this, SourceDateList);

        // Flag 1 means the incoming groupContacts are already in the meeting and are hidden from
        // the list; any other value, including the default 0 when the extra is absent, shows
        // everyone.
        int fromFlag = getIntent().getIntExtra("flag", 0);
        if (ACT_FLAG_HOLDING_MEETING == fromFlag) {
            hideMember();
        } else {
            SourceDateList = (ArrayList<Member>) MeetingsContactFrag.SourceDateList;
            checkedContacts.clear();
        }
        // Created here, before setAdapter, so getView never finds it null.
        mCheckedTable = new SparseBooleanArray();

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, and the list then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        // Sorting before setAdapter means the first draw already has rows grouped by sort letter,
        // which getPositionForSection relies on to find a section's first row.
        Collections.sort(SourceDateList, pinyinComparator);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(this);

        // 根据输入框输入值的改变来过滤搜索
        filter_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().trim().toLowerCase(Locale.CHINA));
                if (s.length() > 0) {// 当输入框中有值就显示，否则就隐藏
                    input_edittext_clear.setVisibility(View.VISIBLE);
                } else {
                    input_edittext_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Routed to onClick, where emptying the box fires onTextChanged with empty text, which
        // restores the full list and hides this button again.
        input_edittext_clear.setOnClickListener(this);
    }

    /**
     * Builds a shallow copy of SourceDateList without any member whose phone equals that of an
     * entry in checkedContacts, then makes the copy the displayed and searched list, leaving the
     * list shared with MeetingsContactFrag as it was. Example: A(111), B(222), C(333) with
     * checkedContacts [B] yields A, C.
     */
    private void hideMember() {
        @SuppressWarnings("unchecked")
        ArrayList<Member> cloneContactList = (ArrayList<Member>) SourceDateList.clone();

        for (int i = 0; i < cloneContactList.size(); i++) {
            for (Member c : checkedContacts) {
                if (cloneContactList.get(i).getPhone().equals(c.getPhone())) {
                    cloneContactList.remove(i);
                    // Steps back so the element shifted into index i by the removal is tested too;
                    // break stops comparing the removed member with further checked contacts.
                    i--;
                    break;
                }
            }
        }
        SourceDateList = cloneContactList;
        adapter.updateListView(cloneContactList);
        checkedContacts.clear();
    }

    @Override
    protected void setActionTitle() {
        actionbar_title.setText(getString(R.string.select_contact));
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Member> filterDateList = new ArrayList<Member>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows SourceDateList itself, so the sort below reorders that list in
            // place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Member contact : SourceDateList) {
                String name = contact.getUser_name();
                // A member is kept if its name contains the query anywhere or its getSelling
                // string starts with it; e.g. query "an" keeps any name containing "an".
                // getUser_name must not return null here.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(contact);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        // Lets the parent class handle the click first, before the screen's own buttons below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.input_edittext_clear:
                filter_edit.setText("");
                break;

            case R.id.check:
                returnData = new Intent();
                // In holding-meeting mode the caller's earlier picks were cleared in init, so only
                // members chosen on this screen come back.
                returnData.putParcelableArrayListExtra("checkedContacts", checkedContacts);
                setResult(RESULT_OK, returnData);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 与会人员列表方式的适配器
     */
    private class Adapter extends BaseAdapter implements SectionIndexer {
        /**
         * Rows currently shown, either SourceDateList or a filtered list; replaced by
         * updateListView.
         */
        private List<Member> list = null;
        private Context mContext;

        public Adapter(Context mContext, List<Member> list) {
            this.mContext = mContext;
            this.list = list;

        }

        /**
         * Swaps in the given list without copying and redraws; both callers pass lists already
         * sorted.
         */
        public void updateListView(List<Member> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Member getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final Member currentContact = getItem(position);
            // Marks this position checked when its phone matches any checked contact, and
            // unchecked otherwise.
            mCheckedTable.put(position, false);
            for (int i = 0; i < checkedContacts.size(); i++) {
                if (currentContact.getPhone().equals(checkedContacts.get(i).getPhone())) {
                    mCheckedTable.put(position, true);
                }
            }
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_contact_item, viewGroup, false);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.contact_name);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.contact_check = (CheckedTextView) view.findViewById(R.id.contact_check);
                viewHolder.contact_head = (ImageView) view.findViewById(R.id.contact_head);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // 根据position获取首字母的char ascii值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(currentContact.getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(currentContact.getUser_name());

            // Reads the flag written at the top of this call, so a recycled view never keeps the
            // previous row's tick.
            viewHolder.contact_check.setChecked(mCheckedTable.get(position));

            // The avatar opens the contact detail screen and passes whether this row is selected
            // as "isAdded"; detailContact remembers the member for onActivityResult.
            viewHolder.contact_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddContactToMeeting.this, ContactDetailActivity.class);
                    intent.putExtra("contact", currentContact);
                    intent.putExtra("isAdded", mCheckedTable.get(position));
                    detailContact = currentContact;
                    startActivityForResult(intent, REQUEST_CODE_CONTACT_DETAILE);
                }
            });
            return view;
        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        @Override
        public int getSectionForPosition(int position) {
            // Returns the first sort letter as its char code, e.g. 'B' gives 66; getSortLetters
            // must be non-empty.
            return getItem(position).getSortLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        @Override
        public int getPositionForSection(int section) {
            // Scans from the top for the first row whose upper-cased sort letter matches, so the
            // answer is only meaningful while rows with the same letter are contiguous.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = this.list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Object[] getSections() {
            // No section labels are provided; the side bar reaches rows through
            // getPositionForSection directly.
            return null;
        }
    }

    /**
     * Caches a row's child views in the view's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        CheckedTextView contact_check;
        TextView tvLetter;
        TextView tvTitle;
        ImageView contact_head;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Toggles the tapped row's own checkbox first, then mirrors its new state into
        // mCheckedTable and checkedContacts.
        CheckedTextView contact_check = (CheckedTextView) view.findViewById(R.id.contact_check);
        contact_check.toggle();
        mCheckedTable.put(position, contact_check.isChecked());
        Member currentContact = adapter.getItem(position);
        if (mCheckedTable.get(position)) {
            checkedContacts.add(currentContact);
        } else {
            // Unchecking removes every entry with the same phone, stepping i back after each
            // removal so none is skipped.
            for (int i = 0; i < checkedContacts.size(); i++) {
                if (checkedContacts.get(i).getPhone().equals(currentContact.getPhone()))  {
                    checkedContacts.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACT_DETAILE:
                if (resultCode == RESULT_OK) {
                    // contains relies on Member.equals; notifyDataSetChanged makes getView
                    // re-derive the row's tick from the updated checkedContacts.
                    if (!checkedContacts.contains(detailContact)) {
                        checkedContacts.add(detailContact);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }
}
