/*
 * Drives the call home screen: a horizontal strip of conference groups, a paged list of past
 * meetings, and a banner for an open meeting the user is in. startInvoke runs refreshUI once. That
 * requests the groups, wires the history list and asks the server which meeting the user attends.
 * Each later onResume repeats the group and meeting checks but not the history. Server replies
 * come back through HttpCallBack and rebuild adapters from the shared fields groopitems and items,
 * while pageIndex lets the history grow page by page until a pull refresh resets it. Taps start
 * other activities and pass state through RaldaRoApplication fields such as gid and meetingNo plus
 * intent extras, so the views found in initWidget must exist before startInvoke.
 */
package com.raldaro.android.ui.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CallBackPagerAdapter;
import com.raldaro.adapter.CallOutHistoryAdapter;
import com.raldaro.adapter.CommonGroupAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.android.ui.calls.GroupDetailActivity;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.android.ui.calls.ReceiverMeetingActivity;
import com.raldaro.android.ui.calls.TempGroupMemberActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.AttendMeetingResult;
import com.raldaro.entity.CommonGroupResult;
import com.raldaro.entity.MeetingRecordList;
import com.raldaro.entity.Member;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;
import com.raldaro.widget.HorizontalListView;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the new meeting button, as the history adapter's detail
 * callback, and as the history list's refresh and load-more listener.
 */
public class CallHomeFragment extends BaseFragment implements View.OnClickListener,
        CallOutHistoryAdapter.CallOutDetailCallBack, XListView.IXListViewRefreshListener,
        XListView.IXListViewLoadMoreListener {

    private TextView newMeetingTv;

    private Dialog setMailDialog;

    private CommonGroupAdapter groupAdapter;

    private HorizontalListView groupListView;

    private XListView callOutHistory;

    private CallOutHistoryAdapter callOutHistoryAdapter;

    /**
     * Groups from the latest group-list reply plus the trailing add entry; each reply replaces it
     * rather than merging, and the group tap handler indexes it by position.
     */
    private List<CommonGroupResult.ResEntity.ItemsEntity> groopitems = new ArrayList<CommonGroupResult.ResEntity.ItemsEntity>();

    /**
     * Meetings from every history page loaded since the last refresh, in page order; onRefresh
     * empties it and each successful page reply appends to it.
     */
    private List<MeetingRecordList.ResEntity.ItemsEntity> items = new ArrayList<MeetingRecordList.ResEntity.ItemsEntity>();
    
    /**
     * Page number sent with the next history request; starts at 1, is reset by onRefresh and is
     * raised by onLoadMore.
     */
    private int pageIndex =1 ;

    FrameLayout callbackLayout;

    ViewPager viewPagerCallBack;

    /**
     * Indicator dots, one per banner page; buildPoints rebuilds them and setImageBackground
     * recolours them.
     */
    private ImageView[] tips;

    LinearLayout layoutPoints;

    /**
     * Last attend-meeting reply; banner page clicks read this field when tapped, so a newer reply
     * changes what a click acts on.
     */
    private AttendMeetingResult bean;

    private boolean skipResumeReload;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call, container, false);
    }

    /**
     * Only looks up views; listeners and data loading wait for startInvoke.
     */
    @Override
    public void initWidget(View view) {
        this.newMeetingTv = (TextView) view.findViewById(R.id.new_meeting_tv);
        callbackLayout = (FrameLayout) view.findViewById(R.id.layout_callback_view);
        viewPagerCallBack = (ViewPager) view.findViewById(R.id.viewpager_callback_view);
        this.layoutPoints = (LinearLayout) view.findViewById(R.id.layout_callback_points);
        this.groupListView = (HorizontalListView) view.findViewById(R.id.main_hlv_group);
        this.callOutHistory = (XListView) view.findViewById(R.id.call_out_history_lv);
        
    }

    @Override
    public void startInvoke(View view) {
        this.newMeetingTv.setOnClickListener(this);
        skipResumeReload = true;
        refreshUI();
    }

    /**
     * Sends the group request and sets the tap handler; the strip has no rows to tap until a
     * successful reply sets groupAdapter.
     */
    private void initGroupList() {
        getGroupList(RaldaRoApplication.getInstance().getMobilePhoneNum());
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The add entry appended by buildGroupInfos opens contacts (type 15) with an empty
                // member list to build a new group. It first clears the current group id and the
                // stored group name and sets create type 201.
                if ("add".equals(groupAdapter.getItem(position).getId())) {
                    ArrayList<Member> memberList = new ArrayList<Member>();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", memberList);
                    intent.putExtra("member", bundle);
                    intent.setClass(getActivity(), ContactsActivity.class);
                    intent.putExtra("type", 15);
                    RaldaRoApplication.getInstance().gid = "";
                    RaldaRoApplication.getInstance().setCreateGroupType(201);
                    SpUtil.writeSPByKey(getActivity(), "groupname", "");
                } else {
                    intent.putExtra("type", 2);
                    intent.setClass(getActivity(), TempGroupMemberActivity.class);
                    // A real group opens its member screen; gid is read from groopitems by
                    // position, which assumes the adapter lists groopitems in the same order.
                    RaldaRoApplication.getInstance().gid = groopitems.get(position).getId();
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the user and detail 1 to the group list endpoint behind a progress dialog. The dialog
     * closes on every reply, a non-200 status goes to httpError, and a 200 reply with success
     * false leaves the strip as it was.
     */
    public void getGroupList(String username) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("detail", 1);
        HttpInvoke.getInstance().post("/confgroup/list", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                    	dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("grouplist result", json);
                            CommonGroupResult bean = ParseJson
                                    .json2Beans(json, CommonGroupResult.class);
                            if (bean.isSuccess()) {
                                // The server list replaces the old one, so the add entry from an
                                // earlier build is dropped before buildGroupInfos appends a new
                                // one.
                                groopitems = bean.getRes().getItems();
                                buildGroupInfos();
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }

                    }
                });
    }

    /**
     * Requests page pageIndex of the user's meetings, five per page, ordered by begin_date newest
     * first, behind a progress dialog.
     */
    public void getMeetingList() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("detail", 1);
        jsonObject.addProperty("pageSize", "5");
        jsonObject.addProperty("page", pageIndex);
        jsonObject.addProperty("order", "begin_date");
        jsonObject.addProperty("order_dir", "DESC");
        // Gson's addProperty replaces an existing member, so detail is sent as the string "1", not
        // the number set above.
        jsonObject.addProperty("detail", "1");
        HttpInvoke.getInstance().post("/conf-if/listmeeting", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                    	dismissProgressDialog();	
                    	// Any reply, failed or not, ends the pull-refresh state of the list.
                    	callOutHistory.stopRefresh();
                        if (statusCode == 200) {
                            Log.i("meetinglist result", json);
                            MeetingRecordList bean = ParseJson.json2Beans(json,
                                    MeetingRecordList.class);
                            if (bean.isSuccess()) {
                                // Appends rather than replaces, so with pageIndex 3 the list holds
                                // pages 1 to 3, at most 15 rows if the server keeps to five per
                                // page; buildCallOutHistory then reloads the adapter with the
                                // whole list.
                                items.addAll(bean.getRes().getItems());
                            	buildCallOutHistory();
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    }
                });
    }

    /**
     * Creates the history adapter from the current items, wires taps, refresh, load-more and
     * scroll handling, and triggers an automatic refresh. getMeetingList is reached only through
     * onRefresh and onLoadMore, so registering the refresh listener is what lets a refresh request
     * the first page.
     */
    private void initCallOutHistory() {
        callOutHistoryAdapter = new CallOutHistoryAdapter(getActivity());
        callOutHistoryAdapter.addCommonGrounInfoList(items);
        callOutHistory.setAdapter(callOutHistoryAdapter);
        callOutHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GroupDetailActivity.class);
                // Indexes items by the row id rather than the position, so it relies on the
                // adapter's ids being item indexes.
                RaldaRoApplication.getInstance().meetingNo = items.get((int)id).getId();
                startActivity(intent);
            }
        });
        callOutHistory.setPullRefreshListener(this);
        callOutHistory.disablePullLoad();
        callOutHistory.enablePullRefresh();
        callOutHistory.autoRefresh();
        
        callOutHistoryAdapter.setCallBack(this);
        callOutHistory.setPullLoadListener(this);
        callOutHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The new meeting button hides while a finger drags the list and shows again once
                // scrolling stops; a fling leaves it as it is.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.i("Main", "视图已经停止滑动");
                        newMeetingTv.setVisibility(View.VISIBLE);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.i("Main", "手指没有离开屏幕，视图正在滑动");
                        newMeetingTv.setVisibility(View.GONE);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.i("Main", "用户在手指离开屏幕之前，由于滑了一下，视图仍然依靠惯性继续滑动");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    /**
     * Appends the add entry at the end, so three groups from the server give a four-item strip in
     * which position 3 opens group creation. A fresh adapter with mode 1 is made on every reply.
     */
    private void buildGroupInfos() {
        CommonGroupResult.ResEntity.ItemsEntity addEndtity = new CommonGroupResult.ResEntity.ItemsEntity();
        addEndtity.setId("add");
        addEndtity.setName("新建小组");
        groopitems.add(addEndtity);
        groupAdapter = new CommonGroupAdapter(getActivity(), 1);
        groupAdapter.addCommonGrounInfoList(groopitems);
        groupListView.setAdapter(groupAdapter);
    }

    /**
     * Empties the adapter, refills it from items and sets it on the list again, so after each call
     * the list shows the full contents of items.
     */
    private void buildCallOutHistory() {
        callOutHistoryAdapter.clearAllData();
        callOutHistoryAdapter.addCommonGrounInfoList(items);
        callOutHistory.setAdapter(callOutHistoryAdapter);
    }

    /**
     * Shows the banner with a single page built from the latest attend-meeting reply, one
     * indicator dot, and a click handler that opens that meeting.
     */
    private void initCallBackView() {
        callbackLayout.setVisibility(View.VISIBLE);
        ArrayList<ResultBean> beans = new ArrayList<ResultBean>();

        beans.add(bean);

        buildPoints(beans.size());
        CallBackPagerAdapter adapter = new CallBackPagerAdapter(getActivity(), beans);
        adapter.setPageOnClickListenter(new CallBackPagerAdapter.PageOnClickListenter() {

            @Override
            public void onPageClickListener(int index) {

                ArrayList<Member> meetingMemberList = new ArrayList<Member>();

                AttendMeetingResult.ResEntity entity = bean.getRes();
                // If conf_no equals the phone number without its first character (phone
                // "18001234567" gives "8001234567"), the user owns the meeting and the launcher
                // screen opens with its members. Otherwise the receiver screen opens with the
                // meeting id. The phone number must be non-empty, or substring(1) throws.
                if (entity.getConf_no().equals(
                        RaldaRoApplication.getInstance().getMobilePhoneNum().substring(1))) {

                    RaldaRoApplication.getInstance().meetingNo = entity.getMeeting_id();
                    for (int i = 0; i < entity.getMember().size(); i++) {
                        AttendMeetingResult.ResEntity.MemberEntity memberEntity = entity.getMember().get(i);
                        Member member = new Member();
                        // A member whose status is "enter" is shown online. A mute value of 1
                        // (muted) marks the member as checked.
                        if ("enter".equals(memberEntity.getStatus())) {
                            member.setIsOnline(true);
                        }
                        if (memberEntity.getMute() == 1) {
                            member.setIsChecked(true);
                        }
                        member.setPhone(memberEntity.getPhonenum());
                        member.setUser_name(memberEntity.getPhonenum());
                        meetingMemberList.add(member);
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LauncherMeetingActivity.class);
                    intent.putExtra("type", 4);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", meetingMemberList);
                    intent.putExtra("member", bundle);
                    startActivity(intent);
                } else {
                    // Joining as a receiver sets meetingNo and also passes the same id as the
                    // confno extra.
                    RaldaRoApplication.getInstance().meetingNo = entity.getMeeting_id();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ReceiverMeetingActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("confno", entity.getMeeting_id());
                    startActivity(intent);
                }
            }
        });

        viewPagerCallBack.setAdapter(adapter);

        // Keeps the dot highlight in step with the shown page; with one page it stays on the first
        // dot.
        viewPagerCallBack.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pages) {
                setImageBackground(pages);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int page) {
            }
        });
    }

    /**
     * Starts the group request, the history list setup with its automatic refresh, and the
     * open-meeting check; each step uses views found in initWidget.
     */
    private void refreshUI() {
        initGroupList();
        initCallOutHistory();
        isShowCallBack();
    }

    /**
     * Only the new meeting button is handled; any other view id falls through and nothing is
     * started.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.new_meeting_tv:
                intent.setClass(getActivity(), ContactsActivity.class);
                intent.putExtra("type", 10);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the history adapter with a meeting id; sets meetingNo and opens the same detail
     * screen as a row tap.
     */
    @Override
    public void lookHistoryDetail(String gid) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupDetailActivity.class);
        RaldaRoApplication.getInstance().meetingNo = gid;
        startActivity(intent);
    }

    /**
     * Posts to the open-meeting endpoint without a progress dialog; a successful reply only
     * redraws the history from items, and nothing in the reply beyond isSuccess is read.
     */
    public void getOpenMeetingList(String username) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        HttpInvoke.getInstance().post("/conf-if/openmeeting", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        if (statusCode == 200) {
                            Log.i("openmeeting result", json);
                            ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                            if (bean.isSuccess()) {
                                buildCallOutHistory();
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    }
                });
    }

    /**
     * Asks which meeting the user is in, without a progress dialog; the banner stays hidden unless
     * the reply succeeds and describes an open meeting that qualifies below.
     */
    public void getAttendMeetingList(String username) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        HttpInvoke.getInstance().post("/conf-if/attendmeeting", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        if (statusCode == 200) {
                            Log.i("attendmeeting result", json);
                            // The reply is stored in the bean field even when it reports failure,
                            // so a later banner click reads this reply.
                            bean = ParseJson.json2Beans(json, AttendMeetingResult.class);
                            if (bean.isSuccess()) {
                                AttendMeetingResult.ResEntity entity = bean.getRes();
                                // Example: status "open", members 3 and an empty meeting_type
                                // pass. Any meeting_type text or members 0 leaves the banner
                                // hidden and starts nothing.
                                if (entity.getStatus() != null
                                        && "open".equals(entity.getStatus())
                                        && entity.getMembers() != 0
                                        && TextUtils.isEmpty(entity.getMeeting_type())) {

                                    // When the user owns the open meeting, the launcher screen
                                    // opens at once and the banner is skipped; other qualifying
                                    // meetings show the banner, whose click opens the receiver
                                    // screen.
                                    if (entity.getConf_no().equals(
                                            RaldaRoApplication.getInstance().getMobilePhoneNum()
                                                    .substring(1))
                                            && TextUtils.isEmpty(entity.getMeeting_type())) {
                                        ArrayList<Member> meetingMemberList = new ArrayList<Member>();
                                        RaldaRoApplication.getInstance().meetingNo = entity
                                                .getMeeting_id();
                                        // Builds the member list the same way as the banner click:
                                        // enter status marks online, mute 1 marks checked, and the
                                        // phone number fills both phone and user name.
                                        for (int i = 0; i < entity.getMember().size(); i++) {
                                            AttendMeetingResult.ResEntity.MemberEntity memberEntity = entity
                                                    .getMember().get(i);
                                            Member member = new Member();
                                            if ("enter".equals(memberEntity.getStatus())) {
                                                member.setIsOnline(true);
                                            }
                                            if (memberEntity.getMute() == 1) {
                                                member.setIsChecked(true);
                                            }
                                            member.setPhone(memberEntity.getPhonenum());
                                            member.setUser_name(memberEntity.getPhonenum());
                                            meetingMemberList.add(member);
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(),
                                                LauncherMeetingActivity.class);
                                        intent.putExtra("type", 4);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("meetingmember",
                                                meetingMemberList);
                                        intent.putExtra("member", bundle);
                                        startActivity(intent);
                                    } else {
                                        initCallBackView();
                                    }
                                }
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    };
                });
    }

    /**
     * Hides the banner first so a stale one disappears when the new reply no longer qualifies;
     * only a qualifying reply for a meeting the user does not own makes it visible again.
     */
    private void isShowCallBack() {
        callbackLayout.setVisibility(View.GONE);
        getAttendMeetingList(RaldaRoApplication.getInstance().getMobilePhoneNum());
    }

    /**
     * Creates pageSize dots with the first one marked selected, matching the pager's first page;
     * earlier dots are removed first.
     */
    private void buildPoints(int pageSize) {
        // drop the indicator dots of an earlier build before adding new ones
        layoutPoints.removeAllViews();
        tips = new ImageView[pageSize];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;

            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.round_selected);
            } else {
                tips[i].setBackgroundResource(R.drawable.round_normal);
            }

            // These params replace the 10 by 10 params set above when the dot is added, so each
            // dot is sized by wrap content with 5 pixel side margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            layoutPoints.addView(imageView, layoutParams);
        }
    }

    /**
     * Marks dot selectItems as selected and every other dot as normal; called from the page
     * listener with the index of the page now shown.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.round_selected);
            } else {
                tips[i].setBackgroundResource(R.drawable.round_normal);
            }
        }
    }

    /**
     * Re-checks the open meeting and reloads the groups each time the fragment returns to the
     * foreground, so changes made in other screens appear. The first resume after startInvoke is
     * skipped, as refreshUI has just sent both requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The meeting history is not requested here; new pages arrive only through pull refresh or
        // load more.
        if (skipResumeReload) {
            skipResumeReload = false;
            return;
        }
        isShowCallBack();
        initGroupList();
    }

    /**
     * Emptying items and restarting at page 1 means the reply rebuilds the list from scratch
     * instead of appending to stale rows.
     */
    @Override
    public void onRefresh() {
        items.clear();
        pageIndex = 1;
        getMeetingList();
    }

    /**
     * Requests the next page and ends the load-more state right after sending the request; the new
     * rows are appended when the reply arrives.
     */
    @Override
    public void onLoadMore() {
        pageIndex ++ ;
        getMeetingList();
        callOutHistory.stopLoadMore();
    }
}
