/*
 * Lets the user build a list of meeting members by ticking rows from either the phone's contacts
 * or a server-side group, and returns that list to the calling activity. The launch extra "type"
 * seeds meetingMemberList, the shared selection that every path reads and writes. Row clicks add
 * or remove entries, the keyboard menu appends members typed in AddContactActivity, and the
 * next-step button hands the list back. Each time a source list is loaded (phone contacts at
 * start, or a group picked in the horizontal strip), initViews re-marks rows whose phone is
 * already selected, assigns pinyin sort letters, sorts, and replaces the adapter. Search filtering
 * and the side bar both work on whichever list was loaded last.
 */
package com.raldaro.android.ui.calls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CommonGroupAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.CommonGroupResult;
import com.raldaro.entity.GroupDetailResult;
import com.raldaro.entity.Member;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.ContactAnimationUtil;
import com.raldaro.widget.HorizontalListView;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.widget.contactlist.ContactPinyinComparator;
import com.raldaro.widget.contactlist.SideBar;
import com.raldaro.widget.contactlist.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsCopyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value of the "type" extra that seeds the selection with a whole list passed in by the caller
     * under "member" / "meetingmember".
     */
    public static final int ACTION_TEMP_MEETING_MEMBET = 10;
    /**
     * Request code for the manual-entry screen opened from the keyboard menu; onActivityResult
     * matches on it.
     */
    public static final int REQ_CODE = 200;
    /**
     * Value of the "type" extra that seeds the selection with the single member passed under
     * "newmember".
     */
    public static final int ACTION_INPUT_PHONE_MEMBET = 12;

    private ListView contactLv;
    private ClearEditText mClearEditText;
    private TextView memberNumberTv;

    private SortAdapter adapter;
    private SideBar sideBar;
    ContactAnimationUtil animationUtil;

    /**
     * Rows currently shown, either phone contacts or members of the chosen group; replaced
     * wholesale on each source switch and read by filterData as the unfiltered set.
     */
    private List<Member> SourceDateList;
    private Button nextStepBtn;

    private CommonGroupAdapter groupAdapter;
    /**
     * Group strip entries; overwritten by the server list, then given the phone-contacts entry at
     * index 0.
     */
    private List<CommonGroupResult.ResEntity.ItemsEntity> grounInfos = new ArrayList<CommonGroupResult.ResEntity.ItemsEntity>();
    /**
     * The selection returned to the caller. Entries are matched to rows by phone number rather
     * than by object, so the same person loaded from another source still shows as ticked.
     */
    private ArrayList<Member> meetingMemberList = new ArrayList<Member>();
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private ContactPinyinComparator pinyinComparator;

    /**
     * Zero unless the caller passes 10 or 12; any other value starts with an empty selection.
     */
    private int type = 0;
    private HorizontalListView groupListView;

    @Override
    public void setView() {
        setContentView(R.layout.activity_contacts_copy);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.keyboard_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_keyboard:
                Intent intent = new Intent();
                intent.setClass(this, AddContactActivity.class);
                // type 2 is passed on to AddContactActivity; its reply arrives in onActivityResult
                // under REQ_CODE.
                intent.putExtra("type", 2);
                this.startActivityForResult(intent, REQ_CODE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation reports RESULT_OK with no data, so the caller receives no member
                // list on this path.
                ContactsCopyActivity.this.setResult(RESULT_OK, null);
                ContactsCopyActivity.this.finish();
            }
        });
    }

    @Override
    public void initWidget() {
        // Read here, before startInvoke runs initUI, which switches on it.
        type = getIntent().getIntExtra("type", 0);
        memberNumberTv = (TextView) this.findViewById(R.id.meeting_number_tv);
        groupListView = (HorizontalListView) this.findViewById(R.id.contacts_hlv_group);
        contactLv = (ListView) this.findViewById(R.id.contact_lv);
        animationUtil = new ContactAnimationUtil(this, memberNumberTv);
        nextStepBtn = (Button) this.findViewById(R.id.next_step_btn);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
        setTitle("选择人员");
        initUI();
    }

    private void initUI() {
        switch (type) {
            case ACTION_TEMP_MEETING_MEMBET:
                // Replaces the initially empty list with the caller's list, so later adds and
                // removals act on that instance.
                meetingMemberList = getIntent().getBundleExtra("member").getParcelableArrayList("meetingmember");
                break;
            case ACTION_INPUT_PHONE_MEMBET:
                Member newMember = getIntent().getBundleExtra("newmember").getParcelable("newmember");
                meetingMemberList.add(newMember);

                break;

        }
        // Count label, e.g. three selected members give "3人"; every change to the selection
        // rewrites it.
        memberNumberTv.setText(meetingMemberList.size() + "人");
        memberNumberTv.setEnabled(false);
        // The group request is asynchronous and builds the strip when its reply arrives, while
        // phone contacts below load synchronously and fill the list first.
        getGroupList(RaldaRoApplication.getInstance().getMobilePhoneNum());

        getPhoneContact();
        contactLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press shows the row's phone number without changing the selection.
                Snackbar.make(view, adapter.getItem(position).getPhone(), Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });

    }

    /**
     * 读取联系人列表
     */
    private void getPhoneContact() {
        // Phone contacts arrive unsorted; initViews assigns sort letters and sorts them.
        SourceDateList = GetPhoneContact.getLocalMembers(this);
        initViews();
    }

    /**
     * Loads the members of one server group and makes them the shown list; only the first entry of
     * the response's items is used.
     */
    private void getGoupContact(int gid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/confgroup/info", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int responseCode, String values) {
                        if (responseCode == 200) {
                            Log.i("groupdetail result", values);
                            GroupDetailResult bean = (GroupDetailResult) ParseJson.json2Beans(values,
                                    GroupDetailResult.class);
                            if (bean.isSuccess()) {
                                // Replaces the shown list; initViews then re-marks any phones
                                // already selected and rebuilds the adapter.
                                SourceDateList = (bean.getRes().getItems().get(0).getMembers());
                                initViews();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(responseCode);
                        }
                    }
                });
    }

    /**
     * Runs after the group list arrives. The synthetic entry with id "-1" lets the strip switch
     * back to local phone contacts; every other id is parsed as an int and fetched from the
     * server.
     */
    private void buildGroupInfos() {
        CommonGroupResult.ResEntity.ItemsEntity tongxunlu = new CommonGroupResult.ResEntity.ItemsEntity();
        tongxunlu.setName("通讯录");
        tongxunlu.setId("-1");
        grounInfos.add(0, tongxunlu);
        groupAdapter = new CommonGroupAdapter(this, 0);
        groupAdapter.addCommonGrounInfoList(grounInfos);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is highlighted at once; for a server group the list itself only
                // changes when the reply arrives.
                groupAdapter.setSelectIndex(position);
                groupAdapter.notifyDataSetChanged();
                if ("-1".equals(groupAdapter.getItem(position).getId())) {
                    getPhoneContact();
                } else {
                    getGoupContact(Integer.parseInt(groupAdapter.getItem(position).getId()));
                }
            }

        });
    }

    /**
     * Requests the user's groups with detail set to 1. On a non-200 code or an unsuccessful body
     * the error is reported, the strip gets no adapter, and the list keeps showing phone contacts.
     */
    public void getGroupList(String username) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("detail", 1);
        HttpInvoke.getInstance().post("/confgroup/list", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int responseCode, String values) {
                        if (responseCode == 200) {
                            Log.i("grouplist result", values);
                            CommonGroupResult bean = (CommonGroupResult) ParseJson.json2Beans(values,
                                    CommonGroupResult.class);
                            if (bean.isSuccess()) {
                                grounInfos = bean.getRes().getItems();
                                buildGroupInfos();
                            } else {
                                msgError(bean);
                            }
                        } else {
                            httpError(responseCode);
                        }
                    }
                });

    }

    /**
     * Rebuilds the list for the current SourceDateList; called at start and on every source
     * switch, so everything except the search field is set up again each time.
     */
    private void initViews() {
        // Must run before the adapter is built so that rows already in the selection appear
        // ticked.
        showCheckedMember();
        /**
         * 拼音转换
         */
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();

        sideBar = (SideBar) this.findViewById(R.id.contact_sidebar);

        contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast and used as the adapter index, so this relies on
                // SortAdapter's ids matching positions in its current list.
                if (adapter.getItem((int) id).isChecked()) {
                    adapter.getItem((int) id).setIsChecked(false);
                    // Unticking removes every selected entry with this phone number, not just this
                    // object.
                    removeMember(adapter.getItem((int) id).getPhone());
                }
                else {
                    adapter.getItem((int) id).setIsChecked(true);
                    // When ticking, the row's head view is captured from its drawing cache and,
                    // with its on-screen position, handed to animationUtil, which was built with
                    // the count label.
                    meetingMemberList.add(adapter.getItem((int) id));
                    TextView headImage = (TextView) view.findViewById(R.id.contact_head_iv);
                    int[] start_location = new int[2];
                    headImage.getLocationInWindow(start_location);
                    headImage.setDrawingCacheEnabled(true);
                    Bitmap bitmap = headImage.getDrawingCache(true);// 获取图片
                    Drawable drawable = new BitmapDrawable(bitmap);
                    animationUtil.doAnim(drawable, start_location);
                }
                adapter.notifyDataSetChanged();
                memberNumberTv.setText(meetingMemberList.size() + "人");

            }
        });
        int size = SourceDateList.size();
        for (int i = 0; i < size; i++) {
            Member info = SourceDateList.get(i);
            String pinyin = characterParser.getSelling(info.getUser_name());
            // The sort letter is the first pinyin character upper-cased: a name whose pinyin
            // begins "wang" gets "W", while one converting to a digit or symbol such as "1" falls
            // into "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                SourceDateList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                SourceDateList.get(i).setSortLetters("#");
            }
        }

        // Sorted here so the adapter receives rows already in order; the side bar below jumps to
        // positions in this order.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);

        contactLv.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection gives -1 when no row has that letter, and the jump is then
                // skipped.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactLv.setSelection(position);
                }
            }
        });

        // The search watcher is attached only on the first call. Because filterData reads the
        // fields SourceDateList and adapter, it always filters whichever list was loaded last.
        if (mClearEditText != null) {
            return;
        }
        mClearEditText = (ClearEditText) this.findViewById(R.id.search_contact_et);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<Member> filterDateList = new ArrayList<Member>();
        // An empty query shows the source list itself, not a copy, so the sort below reorders
        // SourceDateList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Member AreaCodeBean : SourceDateList) {
                String name = AreaCodeBean.getUser_name();
                // A row matches when the query is a substring of the name or a prefix of its
                // pinyin, e.g. "zh" matches a name whose pinyin starts "zhang"; the comparison is
                // case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(AreaCodeBean);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step_btn:
                toTempMeetActivity();
                break;
        }
    }

    private void toTempMeetActivity() {
        Intent intent = new Intent();
        // At least one member is required; with none, a toast is shown and the screen stays open.
        if (meetingMemberList.size() < 1) {
            toastPrintShort("请选择成员！");
        } else {
            Bundle bundle = new Bundle();
            // Returned under the same "member" / "meetingmember" keys that a type 10 launch reads,
            // so the result can be passed straight back in.
            bundle.putParcelableArrayList("meetingmember", meetingMemberList);
            intent.putExtra("member", bundle);
            ContactsCopyActivity.this.setResult(RESULT_OK, intent);
            ContactsCopyActivity.this.finish();
        }
    }

    @Override
    public void onLowMemory() {
        // Animation resources are released before the framework handles the low-memory callback.
        animationUtil.cleanAni();
        super.onLowMemory();
    }

    private void getMeetingMember() {
        if (SourceDateList != null) {
            for (int i = 0; i < SourceDateList.size(); i++) {
                if (SourceDateList.get(i).isChecked())
                    meetingMemberList.add(SourceDateList.get(i));
            }
        }

    }

    /**
     * Ticks every row whose phone equals a selected member's phone; it only sets ticks and never
     * clears them.
     */
    private void showCheckedMember() {
        if (meetingMemberList != null && SourceDateList != null) {
            for (int i = 0; i < meetingMemberList.size(); i++) {
                Member member = meetingMemberList.get(i);
                for (int j = 0; j < SourceDateList.size(); j++) {
                    if (member.getPhone().equals(SourceDateList.get(j).getPhone())) {
                        SourceDateList.get(j).setIsChecked(true);
                    }
                }
            }
        }

    }

    /**
     * Removes every entry with the given phone. The index steps back after each removal so the
     * element shifted into slot i is checked too, e.g. adjacent matches at indexes 1 and 2 are
     * both removed.
     */
    private void removeMember(String phone) {
        for (int i = 0; i < meetingMemberList.size(); i++) {
            if (phone.equals(meetingMemberList.get(i).getPhone())) {
                meetingMemberList.remove(i);
                i--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE:
                    if (data != null) {
                        // The typed member is appended without a duplicate check, and only the
                        // count is refreshed; no list row is ticked.
                        Member newMember = data.getBundleExtra("newmember").getParcelable("newmember");
                        meetingMemberList.add(newMember);
                        memberNumberTv.setText(meetingMemberList.size() + "人");
                    }
                    break;
            }
        }
    }

}
