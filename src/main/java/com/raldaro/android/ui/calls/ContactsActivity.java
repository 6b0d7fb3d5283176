/*
 * Lets the user pick meeting members from the phone's local contacts or from server-side groups,
 * and passes the picked list to the next screen. startInvoke calls initUI, which reads the
 * incoming members and the "type" extra, sets the buttons for that type, requests the group strip
 * and loads local contacts. Each contact source replaces SourceDateList and calls initViews, which
 * marks already picked entries, sorts by pinyin and builds a new SortAdapter for the list, sidebar
 * and search box. Taps add or remove entries in meetingMemberList, matched by phone. The type
 * decides where the next-step button goes.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.raldaro.widget.dialog.ChooseBookingTimeDialog;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is the click listener for the count label and its three buttons, and the
 * pull-refresh listener of the contact list.
 */
public class ContactsActivity extends BaseActivity implements OnClickListener,
        XListView.IXListViewRefreshListener {
    /**
     * Whole list is replaced on every contact source switch; initViews assigns sort letters and
     * sorts it in place, and filterData reads it as the unfiltered source.
     */
    private List<Member> SourceDateList;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private ContactPinyinComparator pinyinComparator;
    private SideBar sideBar;
    // 已选中人数
    private TextView memberNumberTv;
    ContactAnimationUtil animationUtil;
    // 选择小组
    private HorizontalListView groupListView;
    private CommonGroupAdapter groupAdapter;
    // 通讯录列表
    private XListView contactLv;
    // 发起会议按钮
    private Button launchMeetingBtn;
    // 预约会议按钮
    private Button bookingMeetingBtn;
    // 下一步按钮
    private Button nextStepBtn;

    // 网络请求的群组列表
    private List<CommonGroupResult.ResEntity.ItemsEntity> grounInfos = new ArrayList<CommonGroupResult.ResEntity.ItemsEntity>();

    private ClearEditText mClearEditText;

    private SortAdapter adapter;
    /**
     * Filled with the incoming members only for type 15 and passed in the bundle built by the
     * toolbar navigation handler.
     */
    private ArrayList<Member> tempGroupList = new ArrayList<>();
    /**
     * Members picked so far; initUI may replace it from the "member" bundle, and removeMember and
     * showCheckedMember match entries by phone number.
     */
    private ArrayList<Member> meetingMemberList = new ArrayList<>();
    CheckBox checkContact;
    /**
     * Value passed as "bookingtime"; changeTime sets it to (value + 1) * 60, so a dialog value of
     * 2 gives 180, and 60 stays if the value is never changed.
     */
    private int bookingtime = 60;

    /**
     * True while the local contacts entry is the list source; onRefresh reloads only in that case.
     */
    private boolean isClickContact = true;
    /**
     * -1 means not read yet; getType then loads it from the intent. Values 3, 10, 11, 12, 15, 16
     * and 20 pick button labels and next-step targets.
     */
    private int type = -1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only when both this screen's type and the application-wide ctype are 15 does
                // navigation skip onBackPressed and finish this screen directly.
                if (getType() == 15 && RaldaRoApplication.getInstance().ctype == 15) {
                    Intent intent = new Intent();
                    intent.setClass(ContactsActivity.this,
                            AddGroupActivity.class);
                    intent.putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("members", tempGroupList);
                    intent.putExtra("members", bundle);
                    RaldaRoApplication.getInstance().ctype = 15;
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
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
        // Opens the manual entry screen with this screen's type; for type 15 the shared ctype is
        // set to 15 first.
        case R.id.menu_action_keyboard: {
            Intent intent = new Intent();
            intent.setClass(ContactsActivity.this, AddContactActivity.class);
            if (getType() == 20) {
                intent.putExtra("type", 20);
            } else {
                if (getType() == 15) {
                    RaldaRoApplication.getInstance().ctype = 15;
                }
                intent.putExtra("type", getType());
            }
            startActivity(intent);
        }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        memberNumberTv = (TextView) findViewById(R.id.meeting_number_tv);
        groupListView = (HorizontalListView) findViewById(R.id.contacts_hlv_group);
        contactLv = (XListView) findViewById(R.id.contact_lv);
        launchMeetingBtn = (Button) findViewById(R.id.launch_meeting_btn);
        bookingMeetingBtn = (Button) findViewById(R.id.booking_meeting_btn);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
        // The helper is built around the member count label, and doAnim later plays the pick
        // animation from a tapped row's head image.
        animationUtil = new ContactAnimationUtil(this, memberNumberTv);

        memberNumberTv.setOnClickListener(this);
        launchMeetingBtn.setOnClickListener(this);
        bookingMeetingBtn.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        contactLv.setPullRefreshListener(this);
        // Only pull-to-refresh stays active; onRefresh handles it.
        contactLv.disablePullLoad();
        // 显示通讯录
        checkContact = (CheckBox) findViewById(R.id.cb_contact);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void startInvoke() {
        setTitle("选择人员");
        initUI();
        // Registered after initUI, so initUI's own contact load does not fire it. Only checking
        // reloads contacts; unchecking, as done when a group is chosen, does nothing. Since
        // CompoundButton notifies only on a real change, getPhoneContact's setChecked(true) does
        // not loop back here when already checked.
        checkContact
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            getPhoneContact();
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and resetting type to -1
        // forces getType to read its "type" extra again before initUI reruns all loading.
        setIntent(intent);
        setType(-1);
        initUI();
    }

    private void setType(int _type) {
        this.type = _type;
    }

    /**
     * Reads the "type" extra when the type field is unset (-1), falling back to 10 when it is
     * absent, and stores it in the type field. Later calls return the stored field.
     */
    private int getType() {
        if (type == -1) {
            type = getIntent().getIntExtra("type", 10);
        }
        return type;
    }

    private void initUI() {
        // A "member" bundle replaces the picked list entirely.
        Bundle bundle = getIntent().getBundleExtra("member");
        if (bundle != null) {
            meetingMemberList = bundle.getParcelableArrayList("meetingmember");
        }
        // A "newmember" bundle appends one member to whatever list is already held; the bundle is
        // cleared after it is read.
        Bundle newbundle = getIntent().getBundleExtra("newmember");
        if (newbundle != null) {
            Member newMember = (Member) newbundle.getParcelable("newmember");
            meetingMemberList.add(newMember);
            newbundle.clear();
        }
        // Label is the count followed by "人", so three picked members show "3人".
        memberNumberTv.setText(meetingMemberList.size() + "人");
        if (getType() == 11) {
            nextStepBtn.setVisibility(View.VISIBLE);
            nextStepBtn.setText("确定");
        }
        // Type 16 is rewritten to 15 here, so every later check, here and in other methods, treats
        // it as 15; type 12 keeps its value.
        if (12 == getType() || getType() == 16) {
            if (getType() == 16)
                setType(15);
        }
        if (15 == getType()) {
            tempGroupList.addAll(meetingMemberList);
        }

        // Type 10 hides the next-step button when members were passed in.
        if (10 == getType() && meetingMemberList != null
                && meetingMemberList.size() > 0) {
            nextStepBtn.setVisibility(View.GONE);
        }
        // These types publish the current type to the application's shared ctype and show the
        // button as "下一步".
        if (3 == getType() || 20 == getType() || getType() == 15) {
            RaldaRoApplication.getInstance().ctype = type;
            nextStepBtn.setVisibility(View.VISIBLE);
            nextStepBtn.setText("下一步");
        }

        // 加载群组列表并显示通讯录
        getGroupList(RaldaRoApplication.getInstance().getMobilePhoneNum());
        getPhoneContact();

        contactLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactLv.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // The item is looked up by the row id the list reports, and only its phone number
                // is shown.
                Snackbar.make(view, adapter.getItem((int) id).getPhone(),
                        Snackbar.LENGTH_SHORT).show();
                return true;

            }

        });
    }

    // 通讯录的
    private void getPhoneContact() {
        // Checking the box keeps it in step with the contacts entry being the source; the
        // pull-refresh indicator is stopped before the list is rebuilt.
        checkContact.setChecked(true);
        SourceDateList = GetPhoneContact
                .getLocalMembers(ContactsActivity.this);
        contactLv.stopRefresh();
        initViews();
    }

    // 群组的
    private void getGoupContact(int gid) {
        // Posts the user's phone number and the group id to /confgroup/info. On HTTP 200 with a
        // success flag, the members of the first returned item become the list; other outcomes go
        // to msgError or httpError.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance()
                .getMobilePhoneNum());
        jsonObject.addProperty("id", gid);

        HttpInvoke.getInstance().post("/confgroup/info",
                jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {

                    @Override
                    public void httpResult(int responseCode, String result) {
                        if (responseCode == 200) {
                            Log.i("groupdetail result", result);
                            GroupDetailResult commonGroupResult = ParseJson
                                    .json2Beans(result, GroupDetailResult.class);
                            if (commonGroupResult.isSuccess()) {

                                SourceDateList = commonGroupResult.getRes()
                                        .getItems().get(0).getMembers();
                                initViews();
                            } else {
                                msgError(commonGroupResult);
                            }
                        } else {
                            httpError(responseCode);
                        }
                    }
                });
    }

    private void buildGroupInfos() {
        // A synthetic first entry named "通讯录" with id "-1" stands for local contacts; the tap
        // handler tells it apart by that id.
        CommonGroupResult.ResEntity.ItemsEntity tongxunlu = new CommonGroupResult.ResEntity.ItemsEntity();
        tongxunlu.setName("通讯录");
        tongxunlu.setId("-1");
        grounInfos.add(0, tongxunlu);
        groupAdapter = new CommonGroupAdapter(ContactsActivity.this, -1, 2);
        groupAdapter.addCommonGrounInfoList(grounInfos);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Selection highlight is updated before the matching source starts loading.
                groupAdapter.setSelectIndex(position);
                groupAdapter.notifyDataSetChanged();
                if ("-1"
                        .equals(groupAdapter.getItem(position).getId())) {
                    isClickContact = true;
                    getPhoneContact();

                } else {
                    // Unchecking only clears the box; the checkbox listener ignores unchecked
                    // events, so no contact reload follows.
                    checkContact.setChecked(false);

                    isClickContact = false;
                    // Every entry other than the synthetic one is expected to have a numeric id,
                    // since it is parsed with Integer.parseInt.
                    getGoupContact(Integer.parseInt(groupAdapter.getItem(position)
                            .getId()));
                }
            }
        });
    }

    public void getGroupList(String username) {
        // Posts the user and detail 1 to /confgroup/list; on success the server items replace
        // grounInfos and buildGroupInfos prepends the contacts entry and builds the strip.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("detail", 1);

        HttpInvoke.getInstance().post("/confgroup/list",
                jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {

                    @Override
                    public void httpResult(int responseCode, String result) {
                        if (responseCode == 200) {
                            Log.i("grouplist result", result);
                            CommonGroupResult commonGroupResult = ParseJson
                                    .json2Beans(result, CommonGroupResult.class);
                            if (commonGroupResult.isSuccess()) {
                                grounInfos = commonGroupResult.getRes()
                                        .getItems();
                                buildGroupInfos();
                            } else {
                                msgError(commonGroupResult);
                            }
                        } else {
                            httpError(responseCode);
                        }
                    }
                });
    }

    /**
     * Marks already picked members before sorting so that the new adapter shows them checked. It
     * then rebuilds the sort letters, the adapter and the sidebar jump for the current
     * SourceDateList. The search filter, which reads the current list, is registered only once.
     */
    private void initViews() {
        // 显示已经选择的会议成员
        showCheckedMember();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        // Comparator, sidebar and item click listener are recreated on every rebuild, and each
        // points at the adapter field as it is when called.
        pinyinComparator = new ContactPinyinComparator();

        sideBar = (SideBar) findViewById(R.id.contact_sidebar);

        // Tapping toggles a row: a checked row is unchecked and every picked member with its phone
        // is removed; an unchecked row is checked, appended and animated. The list then redraws
        // and the count label updates.
        contactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (adapter.getItem((int) id).isChecked()) {
                    adapter.getItem((int) id).setIsChecked(false);
                    removeMember(adapter.getItem((int) id).getPhone());
                } else {
                    adapter.getItem((int) id).setIsChecked(true);
                    meetingMemberList.add(adapter.getItem((int) id));
                    TextView headImage = (TextView) view
                            .findViewById(R.id.contact_head_iv);
                    // Holds the head image's x and y within the window, the start point of the
                    // animation.
                    int[] start_location = new int[2];
                    headImage.getLocationInWindow(start_location);
                    // The drawing cache gives a bitmap snapshot of the head view, which is wrapped
                    // as the animated drawable.
                    headImage.setDrawingCacheEnabled(true);
                    Bitmap bitmap = headImage.getDrawingCache(true);
                    Drawable drawableImg = new BitmapDrawable(bitmap);
                    animationUtil.doAnim(drawableImg, start_location);
                }
                adapter.notifyDataSetChanged();
                memberNumberTv.setText(meetingMemberList.size() + "人");
            }
        });

        // Sort letter is the first pinyin character upper-cased: a name converting to "zhangsan"
        // gets "Z", while one converting to text starting with "1" fails [A-Z] and gets "#".
        int length = SourceDateList.size();
        for (int i = 0; i < length; i++) {
            Member info = SourceDateList.get(i);
            String pinyin = characterParser.getSelling(info.getUser_name());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                SourceDateList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                SourceDateList.get(i).setSortLetters("#");
            }
        }

        // Sorting happens in place on SourceDateList, so the adapter and later filtering see the
        // sorted order.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);

        contactLv.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Header rows of the list come before adapter rows, so their count is added to
                    // reach the right row.
                    contactLv.setSelection(position + contactLv.getHeaderViewsCount());
                }

            }
        });

        // The text watcher is added only on the first call; later rebuilds keep it because
        // filterData reads the current SourceDateList and adapter fields at each keystroke.
        if (mClearEditText != null) {
            return;
        }
        mClearEditText = (ClearEditText) findViewById(R.id.search_contact_et);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 过滤数据
     * 
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Empty input shows the full source list; otherwise a member is kept when the name
        // contains the input or its pinyin starts with it, so "zh" keeps a name converting to
        // "zhangsan". Matching is case-sensitive.
        List<Member> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Member AreaCodeBean : SourceDateList) {
                String name = AreaCodeBean.getUser_name();
                // 按名字或拼音开头搜索
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                                filterStr.toString())) {
                    filterDateList.add(AreaCodeBean);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Filtered list is handed to the existing adapter instead of creating a new one.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        // The count label opens the picked-member screen with the current list and this screen's
        // type.
        case R.id.meeting_number_tv:
            intent.setClass(this, TempMeetingMemberActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("meetingmember", meetingMemberList);
            intent.putExtra("member", bundle);
            intent.putExtra("type", getType());
            startActivity(intent);
            break;
        case R.id.next_step_btn:
            // Next step needs at least one member. Type 20 opens the launch screen as type 3 and
            // finishes; type 15 opens group creation as type 1 and keeps this screen; type 11
            // opens the picked-member screen as type 1. Other types do nothing.
            if (meetingMemberList.size() < 1) {
                toastPrintShort("请选择小组成员！");
            } else {
                if (getType() == 20) {
                    intent.setClass(this, LauncherMeetingActivity.class);
                    intent.putExtra("type", 3);
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("newmembers", meetingMemberList);
                    intent.putExtra("newmember", bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (getType() == 15) {
                    intent.setClass(this, AddGroupActivity.class);
                    intent.putExtra("type", 1);
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("members", meetingMemberList);
                    intent.putExtra("members", bundle);
                    startActivity(intent);

                    RaldaRoApplication.getInstance().ctype = 15;
                    return;
                }
                if (getType() == 11) {
                    intent.setClass(this, TempMeetingMemberActivity.class);
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", meetingMemberList);
                    intent.putExtra("member", bundle);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

            }
            break;
        case R.id.launch_meeting_btn:
            // Launching needs at least one member and a confirmation; "是" opens the launch screen
            // as type 1 with the list and finishes this screen.
            if (meetingMemberList.size() == 0) {
                toastPrintShort("你还没有选择成员！");
                return;
            }
            final MyDialogTwo dialog = new MyDialogTwo(ContactsActivity.this);
            dialog.setTitle(getString(R.string.laucher_meeting_tip));
            dialog.setPositiveButton("是", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ContactsActivity.this,
                            LauncherMeetingActivity.class);
                    intent.putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember",
                            meetingMemberList);
                    intent.putExtra("member", bundle);
                    ContactsActivity.this.startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
            break;
        case R.id.booking_meeting_btn:
            // Booking also needs members; finishChoose opens the launch screen as type 2 with
            // bookingtime from the last changeTime call, or 60 when none came.
            if (meetingMemberList.size() == 0) {
                toastPrintShort("你还没有选择成员！");
                return;
            }
            final ChooseBookingTimeDialog timeDialog = new ChooseBookingTimeDialog(
                    ContactsActivity.this, "预约会议");
            timeDialog
                    .setViewChangeAction(new ChooseBookingTimeDialog.ViewChangeAction() {

                        @Override
                        public void changeTime(int value) {
                            bookingtime = (value + 1) * 60;
                        }

                        @Override
                        public void finishChoose() {
                            Intent intent = new Intent();
                            intent.setClass(ContactsActivity.this,
                                    LauncherMeetingActivity.class);
                            // type为2表示预约会议
                            intent.putExtra("type", 2);
                            intent.putExtra("bookingtime", bookingtime);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("meetingmember",
                                    meetingMemberList);
                            intent.putExtra("member", bundle);
                            ContactsActivity.this.startActivity(intent);
                            finish();
                        }
                    });
            timeDialog.showDialog();
            break;
        }
    }

    @Override
    public void onLowMemory() {
        // Animation resources are released before the platform's own low-memory handling.
        animationUtil.cleanAni();
        super.onLowMemory();
    }

    /**
     * 把列表中选中的成员加入会议成员
     */
    private void getMeetingMember() {
        // Appends each checked entry of the current list in list order; does nothing when no list
        // is loaded.
        if (SourceDateList != null) {
            for (int i = 0; i < SourceDateList.size(); i++) {
                if (SourceDateList.get(i).isChecked()) {
                    meetingMemberList.add(SourceDateList.get(i));
                }
            }
        }
    }

    /**
     * 在列表中把已选的会议成员标为选中
     */
    private void showCheckedMember() {
        // Matches by phone in a nested loop, so each picked member marks every list entry sharing
        // its number. It only sets flags to true and never clears them.
        if (meetingMemberList != null && SourceDateList != null) {
            for (int i = 0; i < meetingMemberList.size(); i++) {
                Member member = meetingMemberList.get(i);
                for (int j = 0; j < SourceDateList.size(); j++) {
                    if (member.getPhone().equals(
                            SourceDateList.get(j).getPhone())) {
                        SourceDateList.get(j).setIsChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Removes every entry with the given phone. Stepping i back rechecks the index after a removal
     * shifts the rest: with entries [A, B, C] where B and C share the phone, removing B at index 1
     * moves C to index 1, which is then checked and removed too.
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
    public void onRefresh() {
        // Pull-to-refresh reloads local contacts only while they are the source; for a group it
        // just stops the refresh indicator.
        if (isClickContact) {
            getPhoneContact();
        } else {
            contactLv.stopRefresh();
        }
    }

}
