/*
 * Shows the shared contact list, sorted by pinyin, with a letter header on the first row of each
 * group. A side letter bar jumps to a group, and a search box filters by name or spelling. Tapping
 * a row toggles a check mark and adds the member to, or removes it from, saveGroupMembers.
 * MainActivity's action-bar buttons call add() to open the group-save screen, or
 * setConferenceTitle() to ask for a title. After confirmation, conferenceInvite posts the members
 * and the device's own number, then opens HoldingMeetingActivity. SortAdapter keys check state by
 * row position, so filterData rebuilds it from saveGroupMembers whenever the shown list changes.
 */
package com.raldaro.teleconference.ui.main.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Meeting;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.PinyinComparator;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.meetings.HoldingMeetingActivity;
import com.raldaro.teleconference.ui.main.meetings.contact.ContactDetailActivity;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.main.usercenter.GroupSaveActivity;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.util.MatchUtil;
import com.raldaro.teleconference.util.TimeUtil;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.widget.contactlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

/**
 * 创建联系人组fragment
 *
 */
public class ContactFrag extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView sortListView;
    private ClearEditText mClearEditText;
    /**
     * Assigned from MeetingsContactFrag.SourceDateList in init, so both names refer to the same
     * list object. Sorting it here reorders that list in place.
     */
    public static List<Member> SourceDateList;
    private SortAdapter adapter;
    private TextView dialog;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Selected members in tap order, kept free of duplicates by the contains check. contains and
     * remove rely on Member's equality.
     */
    private ArrayList<Member> saveGroupMembers;
    private ImageView input_edittext_clear;
    /**
     * Shared between the title dialog and conferenceInvite, which sends whatever the dialog last
     * stored.
     */
    private String title;
    /**
     * Reused in the invite loop to hold indexed parameter keys, not actual numbers or names.
     */
    private String phone;
    private String name;
    private Intent intent;
    private Meeting meeting;
    private String user;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_main_frag, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        saveGroupMembers = new ArrayList<Member>();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        input_edittext_clear = (ImageView) view.findViewById(R.id.input_edittext_clear);
        input_edittext_clear.setOnClickListener(this);

        sortListView.setOnItemClickListener(this);

        SourceDateList = MeetingsContactFrag.SourceDateList;

        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(view.getContext(), SourceDateList);
        sortListView.setAdapter(adapter);

        mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().trim().toLowerCase(Locale.CHINA));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text, spaces included.
                if (s.toString().length() > 0) {
                    input_edittext_clear.setVisibility(View.VISIBLE);
                } else {
                    input_edittext_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Member> filterDateList = new ArrayList<Member>();
        if (TextUtils.isEmpty(filterStr)) {
            // With no filter, the full source list object itself is shown, not a copy built here.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Member contact : SourceDateList) {
                // 名字进行过滤
                String name = contact.getUser_name();
                // A contact matches if its name contains the filter or the parser's spelling of
                // the name starts with it. The name check is case-sensitive against the stored
                // name. Example: "nn" matches "Anna", but "an" does not.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(contact);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Row positions change when the list is filtered, so the check table is rebuilt. Row i is
        // marked only if its member is in saveGroupMembers. Example: a selected contact at row 5
        // of the full list that lands at row 0 after filtering gets entry 0 set to true.
        adapter.getCheckedTable().clear();
        for (int i = 0; i < filterDateList.size(); i++) {
            adapter.getCheckedTable().put(i, saveGroupMembers.contains(filterDateList.get(i)));
        }
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_edittext_clear:
                //清空文本输入框
                mClearEditText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.country_lvcountry:
                addMemberToMeeting(view, position);
                break;
        }
    }

    /**
     * 像会议中添加成员的方法，与联系人添加到组中的方法相呼应
     *
     * @param view     item view 成员列表项对象
     * @param position item index 列表项下标
     */
    private void addMemberToMeeting(View view, int position) {
        CheckedTextView contact_check = (CheckedTextView) view.findViewById(R.id.contact_check);
        // The toggled state of the tapped row's check view is written to the table under the same
        // adapter position.
        contact_check.toggle();

        adapter.getCheckedTable().put(position, contact_check.isChecked());

        // Read from the list currently shown, so under a filter this is the filtered row's member.
        Member currentContact = adapter.getItem(position);
        // 对选中的成员按option操作不同而记录
        if (adapter.getCheckedTable().get(position)) {
            if (!saveGroupMembers.contains(currentContact)) {
                saveGroupMembers.add(currentContact);
            }
        } else {
            saveGroupMembers.remove(currentContact);
        }
    }

    /**
     * 添加到组的方法
     */
    public void add() {
        Intent intent = new Intent(getActivity(), GroupSaveActivity.class);
        // The selection is passed under "saveGroupMembers" as a Serializable extra.
        intent.putExtra("saveGroupMembers", saveGroupMembers);
        startActivity(intent);
    }

    /**
     * 添加会议主题信息，以会议时间形式输出、退出按钮
     */
    public void setConferenceTitle() {
        // At least one selected member is required before a title is asked for.
        if (saveGroupMembers.isEmpty()) {
            showMessageDialog(getActivity(), getString(R.string.need_one_member));
            return;
        }
        // The default title is the current time formatted by TimeUtil, and the field selects it
        // all on focus so typing replaces it.
        title = TimeUtil.formatDate2String(new Date());
        final EditText editText = new EditText(getActivity());
        editText.setHint(getString(R.string.meeting_theme));
        editText.setSelectAllOnFocus(true);
        editText.setText(title);
        // Limits the title to 30 characters.
        InputFilter filters[] = new InputFilter[]{new InputFilter.LengthFilter(30)};
        editText.setFilters(filters);
        // This check looks at the prefilled date text before the dialog opens. Text typed later is
        // trimmed and checked again on confirm.
        if (!TextUtils.isEmpty(editText.getEditableText().toString().trim())) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_POSITIVE:
                            // The entered text is trimmed. If it is empty, the dialog closes with
                            // a prompt and no invite is sent.
                            title = editText.getEditableText().toString().trim();
                            dialog.dismiss();
                            if (TextUtils.isEmpty(title)) {
                                showMessageDialog(getActivity(), "请设置此次会议主题");
                                break;
                            }
                            conferenceInvite();
                            break;
                        default:
                            break;
                    }
                }
            };
            new AlertDialog.Builder(getActivity()).setTitle(R.string.set_conf_title)
                    .setPositiveButton(getString(R.string.sure), listener)
                    .setNegativeButton(getString(R.string.cancel), listener)
                    .setView(editText).show();
        } else {
            showMessageDialog(getActivity(), "请设置此次会议主题");
        }
    }

    /**
     *  联系人界面建立电话会议
     */
    private void conferenceInvite() {
        int memberNum = saveGroupMembers.size();
        AjaxParams ajaxParams = new AjaxParams();

        user = RaldaRoApplication.getInstance().userAcount;
        token = RaldaRoApplication.getInstance().token;

        ajaxParams.put("user", user);
        ajaxParams.put("token", token);
        ajaxParams.put("title", title);

        Member member;
        for (int i = 0; i < memberNum; i++) {
            // Members take indexes 0 to n-1, each with a phone and a name. The device's own number
            // goes at index n with no name. Example: two members give phone[0], name[0], phone[1],
            // name[1] and phone[2].
            phone = "phone[" + i + "]";
            name = "name[" + i + "]";
            member = saveGroupMembers.get(i);
            ajaxParams.put(phone, MatchUtil.ReplaceNumeric(member.getPhone()));
            ajaxParams.put(name, member.getUser_name());
        }

        //最后一个位置为本机号码
        ajaxParams.put("phone[" + memberNum + "]", RaldaRoApplication.getInstance().mobilePhoneNum);

        HttpInvoke.getInstance().conferenceInvite(ajaxParams, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // Only status 200 is parsed. Within it, success must be the string "true" to open
                // the meeting screen with the conference number, members and title. Other answers
                // go to the base class's error handlers.
                if (statusCode == 200) {
                    meeting = (Meeting) ParseJson.fromJson(json, Meeting.class);
                    if ("true".equals(meeting.getSuccess())) {
                        intent = new Intent(getActivity(), HoldingMeetingActivity.class);
                        intent.putExtra("no", meeting.getConf_no());
                        intent.putExtra("members", saveGroupMembers);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    } else {
                        msgError(meeting);
                    }
                } else {
                    httpError(statusCode, json);
                }
            }
        });
    }
    /**
     * 类说明：内部类，View持有者，以减少findViewById的耗时
     */
    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CheckedTextView contact_check;
        ImageView contact_head;
    }

    /**
     * 类说明：自定义适配器，包括选中记录表、更新显示列表的方法、三个重载方法，用于列表项显示索引项、ViewHolder的实现
     */
    public static class SortAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * Keyed by row position in the current list, not by member, so it is correct only for the
         * list it was built against.
         */
        private SparseBooleanArray mCheckedTable;// 记录、管理选中的成员对象数组
        private Context mContext;
        private List<Member> list;

        public SortAdapter(Context mContext, List<Member> list) {
            this.mContext = mContext;
            this.list = list;
            mCheckedTable = new SparseBooleanArray();
        }

        /**
         * 当ListView数据发生变化时，更新列表信息
         *
         * @param list 列表信息实例
         */
        public void updateListView(List<Member> list) {
            // Stores the given list reference and redraws. Later changes to that list show on the
            // next redraw.
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            final Member currentContact = list.get(position);
            // A null view means no recycled row is available, so a new one is inflated and given a
            // holder. Otherwise the existing holder is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.listview_contact_item, parent, false);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.contact_name);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.contact_check = (CheckedTextView) view.findViewById(R.id.contact_check);
                viewHolder.contact_head = (ImageView) view.findViewById(R.id.contact_head);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // 根据position获取首字母的Char ASCII值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(currentContact.getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }

            if (mCheckedTable.get(position)) {
                viewHolder.contact_check.setChecked(true);
            }

            viewHolder.tvTitle.setText(currentContact.getUser_name());
            // Set on every bind so a recycled row does not keep another row's check mark. get
            // returns false for positions never put.
            viewHolder.contact_check.setChecked(mCheckedTable.get(position));
            // Tapping the avatar opens the contact's details with flag "meeting". This is separate
            // from the row tap, which toggles selection.
            viewHolder.contact_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContactDetailActivity.class);
                    intent.putExtra("contact", currentContact);
                    intent.putExtra("flag", "meeting");
                    mContext.startActivity(intent);
                }
            });

            return view;

        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ASCII值
         */
        @Override
        public int getSectionForPosition(int position) {
            // Uses the first sort letter as stored, without case conversion.
            return getItem(position).getSortLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ASCII值获取其第一次出现该首字母的位置
         */
        @Override
        public int getPositionForSection(int section) {
            // A linear scan that returns the first match. It runs for every getView call and every
            // side-bar touch.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;

        }

        @Override
        public Object[] getSections() {
            // No section objects are supplied. Lookups go only through the two position methods
            // above.
            return null;
        }

        /**
         * Returns the live table. ContactFrag writes to it directly when rows are toggled or the
         * list is filtered.
         */
        public SparseBooleanArray getCheckedTable() {
            return mCheckedTable;
        }
    }
}
