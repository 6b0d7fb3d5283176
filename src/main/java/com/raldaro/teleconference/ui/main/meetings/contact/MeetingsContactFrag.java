/*
 * Reads the phone's contacts, tags each one with an initial letter taken from its pinyin, sorts
 * them, and shows them in a SortAdapter with a search box that filters as the user types. Row
 * clicks keep two static lists, checkedList and lastCheckedContacts, in step, and pass checkedList
 * to the host activity's OnSeasonSelectedListener. MeetingsMainFrag reads and changes
 * lastCheckedContacts directly. Every init and clearSelect replaces the contact data, and init
 * starts both selection lists empty.
 */
package com.raldaro.teleconference.ui.main.meetings.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.PinyinComparator;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.contact.GetPhoneContact;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.teleconference.ui.main.contact.ContactFrag.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/*
 * 会议界面、会议组中的联系人列表
 */
public class MeetingsContactFrag extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 联系人列表
     */
    public static List<Member> list;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 联系人显示列表
     */
    private ListView sortListView;
    /**
     * 联系人列表的适配器
     */
    private SortAdapter adapter;
    /**
     * 清空输入框的按钮
     */
    private ImageView input_edittext_clear;
    /**
     * 输入框
     */
    private ClearEditText mClearEditText;
    /**
     * 数据源
     */
    public static List<Member> SourceDateList;

    /**
     * Members checked in this list. It is static, replaced in init, and sent to the host on every
     * row click.
     */
    public static List<Member> checkedList;
    
    /**
     * The list MeetingsMainFrag sends in the invite. Row clicks here update it, and so do the main
     * screen's grid clicks and the members returned by the dial plate.
     */
    public static ArrayList<Member> lastCheckedContacts;



    /**
     * Set in onAttach only when the activity implements the interface. A failed cast is caught and
     * its stack trace printed.
     */
    private static OnSeasonSelectedListener mListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meeting_contact_frag, container, false);
        init(view);

        return view;
    }

    @SuppressLint("NewApi")
    private void init(View view) {
        list = GetPhoneContact.queryContact(getActivity());
        checkedList = new ArrayList<Member>();
        lastCheckedContacts = new ArrayList<Member>();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        input_edittext_clear = (ImageView) view.findViewById(R.id.input_edittext_clear);
        input_edittext_clear.setOnClickListener(this);
        sortListView.setOnItemClickListener(this);
        // filledData returns a new list that holds the same Member objects, with their sort
        // letters now set.
        SourceDateList = filledData(list);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(view.getContext(), SourceDateList);
        sortListView.setAdapter(adapter);
        mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The search text is lowercased with the China locale before matching.
                filterData(s.toString().toLowerCase(Locale.CHINA));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    input_edittext_clear.setVisibility(View.VISIBLE);
                } else {
                    input_edittext_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 为ListView填充数据
     *
     * @return
     */
    private List<Member> filledData(List<Member> list) {
        // Takes the first character of each name's pinyin and uppercases it. An A-Z letter becomes
        // the sort letter, and anything else becomes "#". Example: a pinyin of "zhang" gives "Z",
        // and a name whose pinyin starts with "1" gives "#".
        List<Member> mSortList = new ArrayList<Member>();
        for (int i = 0; i < list.size(); i++) {
            Member contact = (Member) list.get(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(contact.getUser_name());
            String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINA);

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contact.setSortLetters(sortString.toUpperCase(Locale.CHINA));
            } else {
                contact.setSortLetters("#");
            }
            mSortList.add(contact);
        }
        return mSortList;

    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Member> filterDateList = new ArrayList<Member>();

        // An empty filter uses SourceDateList itself, so the sort below reorders the source list
        // in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Member sortModel : SourceDateList) {
                String name = sortModel.getUser_name();
                // A row matches when the name contains the filter text, or when its pinyin starts
                // with it. Example: "zh" matches any name whose pinyin starts with "zh".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The check table is keyed by row position, so it is rebuilt from checkedList for the new
        // rows. Example: a checked member at row 5 that is filtered to row 0 gets entry 0 set to
        // true.
        adapter.getCheckedTable().clear();
        for (int i = 0; i < filterDateList.size(); i++) {
            adapter.getCheckedTable().put(i, checkedList.contains(filterDateList.get(i)));
        }
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_edittext_clear:
                mClearEditText.setText("");
                break;
        }
    }


    /**
     * 清除所有已选联系人
     */
    public void clearSelect() {
        // Empties both selection lists and sends the empty list to the host. It then reloads and
        // re-sorts the contacts, installs a new adapter with a fresh check table, and clears the
        // search box.
        checkedList.clear();
        lastCheckedContacts.clear();
        mListener.onSeasonSelected(checkedList);

        list = GetPhoneContact.queryContact(getActivity());
        SourceDateList = filledData(list);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);
        mClearEditText.setText("");
    }

    /**
     * 选中或取消选中联系人
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The check table is keyed by position in the currently filtered list. A checked row adds
        // the member only when not already present and not the user's own number. An unchecked row
        // removes it.
        CheckedTextView contact_check = (CheckedTextView) view.findViewById(R.id.contact_check);
        contact_check.toggle();
        adapter.getCheckedTable().put(position, contact_check.isChecked());
        if (adapter.getCheckedTable().get(position)) {
            if (!checkedList.contains((Member) adapter.getItem(position))
                    && !((Member) adapter.getItem(position)).getPhone().equals(RaldaRoApplication.getInstance().mobilePhoneNum)) {
                checkedList.add((Member) adapter.getItem(position));
                lastCheckedContacts.add((Member) adapter.getItem(position));
            }
        } else {
            checkedList.remove((Member) adapter.getItem(position));
            lastCheckedContacts.remove((Member) adapter.getItem(position));
        }
        // The host is told after every click, even when neither list changed.
        mListener.onSeasonSelected(checkedList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnSeasonSelectedListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSeasonSelectedListener {
        public void onSeasonSelected(List<Member> checkedMembers);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses only the result code, so any started activity that returns RESULT_OK
        // clears all selections.
        switch (resultCode) {
            case Activity.RESULT_OK:
                clearSelect();
                break;
        }
    }

}
