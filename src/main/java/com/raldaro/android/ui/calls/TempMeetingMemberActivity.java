/*
 * Shows the members picked for a temporary meeting in a grid and lets the user start the meeting
 * at once, book it, or go back and pick contacts again. initWidget reads the intent's type and
 * fills meetingMemberList from a group lookup, a meeting record lookup or a member bundle in the
 * intent; a successful load ends in buildGroupMember, which appends the add tile and binds the
 * adapter. The launch, booking and contact-picking paths copy the list without its last element
 * and pass it as the "meetingmember" parcelable list inside a "member" bundle. Long-pressing a
 * member floats a translucent copy of it in a window, which the touch listener from startInvoke
 * moves; releasing it over the delete icon posts DELETE_MEMBER to a handler that removes the
 * member and refreshes the grid and counts. The shared gid lives on the application object and is
 * cleared when leaving by the group or call history paths.
 */
package com.raldaro.android.ui.calls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.adapter.GroupMemberAdapter;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.GroupDetailResult;
import com.raldaro.entity.MeetingRecordResult;
import com.raldaro.entity.Member;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.ChooseBookingTimeDialog;
import com.raldaro.widget.dialog.MyDialogTwo;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时会议成员
 */
public class TempMeetingMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same value, 10, as FROM_CONTACTS_ACTITY; recheckMember passes it as the type extra when
     * returning to the contacts screens.
     */
    public final static int GO_BACK_CONTACTS_ACTITY = 10;

    /**
     * Selects the branch of recheckMember that opens ContactsCopyActivity for a result under
     * REQ_CODE.
     */
    public final static int GO_TO_CONTACTS_COTY_ACTITY = 11;

    /**
     * onActivityResult reloads the member list only for this request code.
     */
    public final static int REQ_CODE = 200;//重新编辑临时会议

    public static final int FROM_CONTACTS_ACTITY = 10;//从我通讯录进入

    public static final int FROM_CONTACTS_ADD_GROUP = 15;//从添加联系人进入

    public static final int FROM_CONTACTS_COPY_HISTORY = 5;//从通话记录进入

    /**
     * For this type initWidget loads members through the group lookup, and leaving clears the
     * application gid.
     */
    public static final int FROM_GROUP = 2;

    /**
     * For this type members come from the meeting record lookup, and navigating back goes to
     * MainActivity.
     */
    public static final int FROM_CALL_HISTORY = 3;

    public static final int FROM_MEETING_ADD_MEMBER = 7;

    private ImageView closeIv;

    private TextView memberNumberTv;
    private Button launchMeetingBtn;
    private Button bookingMeetingBtn;

    private GridView meetingMemberGv;

    /**
     * Backs the grid; after buildGroupMember its last element is the add placeholder, so member
     * counts are size minus one.
     */
    private List<Member> meetingMemberList = new ArrayList<>();

    GroupMemberAdapter groupMemberAdapter;

    /**
     * Snapshot without the placeholder, refilled by the launch and booking buttons and read later
     * by their dialog callbacks.
     */
    private ArrayList<Member> memberList = new ArrayList<>();

    /**
     * Copied from the application in initWidget and sent as the id for the group or meeting
     * lookup.
     */
    private String gid = "";

    /**
     * Sent as the bookingtime extra; stays 60 until the time dialog reports a change, and keeps
     * its last value for later booking dialogs in this activity.
     */
    private int bookingtime = 60;

    /**
     * deleteImageView is the drop target shown during a drag; dragImageView is the floating copy,
     * non-null only while it is attached to windowManager.
     */
    private ImageView deleteImageView, dragImageView;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private LinearLayout bootomLayout;

    @Override
    public void setView() {
        setContentView(R.layout.dialog_meeting_member);
    }

    @Override
    public void initWidget() {
        // Fetched here so prepare2Drag and drag2Location can add, move and remove the floating
        // view.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Reused buffer that drag2Location fills with the delete icon's screen position.
        deleteLocation = new int[2];
        deleteImageView = (ImageView) findViewById(R.id.delete);
        gid = RaldaRoApplication.getInstance().gid;
        closeIv = (ImageView) findViewById(R.id.dialog_close_iv);
        memberNumberTv = (TextView) findViewById(R.id.dialog_member_number_tv);
        launchMeetingBtn = (Button) findViewById(R.id.launch_meeting_btn);
        bookingMeetingBtn = (Button) findViewById(R.id.booking_meeting_btn);
        launchMeetingBtn.setOnClickListener(this);
        bookingMeetingBtn.setOnClickListener(this);
        meetingMemberGv = (GridView) findViewById(R.id.dialog_meeting_member_gv);
        meetingMemberGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        bootomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        closeIv.setOnClickListener(this);
        // A missing extra gives 0, which takes the default branch and so needs the member bundle
        // in the intent.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case FROM_GROUP:
                getGroupDetail(gid);
                break;
            case FROM_CALL_HISTORY:
                getMeetingDetail(gid);
                break;
            // Falls through to default: the bottom bar is hidden and members still come from the
            // intent bundle.
            case FROM_CONTACTS_ADD_GROUP:
                bootomLayout.setVisibility(View.INVISIBLE);
            default:
                getMeetingMembers();
                break;
        }

    }

    /**
     * Drag tracking depends on this listener. drag2Location removes the floating image from the
     * window manager on release; a cancelled gesture removes it here.
     */
    public void startInvoke() {
        meetingMemberGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only after a long-press has set dragItemView; raw coordinates are used
                // because the floating image is placed in screen space.
                if (dragItemView != null) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            drag2Location((int) event.getRawX(), (int) event
                                    .getRawY(), false);
                            break;
                        // Passing true makes drag2Location decide on deletion and tear down the
                        // floating view.
                        case MotionEvent.ACTION_UP:
                            drag2Location((int) event.getRawX(), (int) event
                                    .getRawY(), true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            if (dragImageView != null) {
                                windowManager.removeViewImmediate(dragImageView);
                                dragImageView = null;
                            }
                            deleteImageView.setVisibility(View.GONE);
                            if (type != FROM_CONTACTS_ADD_GROUP)
                                bootomLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // Returning false leaves the event to the grid, so scrolling, taps and
                // long-presses keep working.
                return false;
            }
        });
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.icon_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group and call history entries go to MainActivity; every other type goes back to
                // contact picking.
                switch (type) {
                    case FROM_GROUP:
                    case FROM_CALL_HISTORY:
                        Intent intent = new Intent();
                        intent.setClass(TempMeetingMemberActivity.this, MainActivity.class);
                        startActivity(intent);
                        // gid is cleared after MainActivity is started; this activity is not
                        // finished on this path.
                        RaldaRoApplication.getInstance().gid = "";
                        break;
                    default:
                        // recheckMember drops the placeholder, sends the rest to ContactsActivity
                        // and finishes.
                        recheckMember(GO_BACK_CONTACTS_ACTITY);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean setMenuEnable() {
        // Enables the options menu so its title can show the member count.
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.temp_meeting_member_menu;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu call; Math.max keeps the count at 0 when the list
        // is empty.
        MenuItem item = menu.findItem(R.id.menu_action_temp_meeting_member);
        if (item != null) {
            // The count here leaves out the trailing "添加" placeholder.
            item.setTitle(getString(R.string.menu_action_temp_meeting_member, Math.max(0, meetingMemberList.size() - 1)));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 构造会议成员
     */
    private void buildGroupMember() {
        //添加一个添加成员
        Member member = new Member();
        member.setUser_name("添加");
        // The list always ends with this placeholder whose user name is "添加". The grid uses it as
        // the add tile, and every exit path leaves out the last element on the assumption that it
        // is this entry.
        meetingMemberList.add(member);
        // Example: two members plus the placeholder give size 3, so the label reads 已选2人.
        memberNumberTv.setText("已选" + (meetingMemberList.size() - 1) + "人");
        // A new adapter is built on every call, so a reload from onActivityResult replaces the
        // grid contents instead of appending to them.
        groupMemberAdapter = new GroupMemberAdapter(this);
        groupMemberAdapter.addCommonGrounInfoList(meetingMemberList);
        meetingMemberGv.setAdapter(groupMemberAdapter);
        meetingMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder tile reacts to a tap.
                if ("添加".equals(groupMemberAdapter.getItem(position).getUser_name())) {
                    Intent intent = new Intent();
                    // Remove the placeholder, copy the rest, then put it back, so the grid list is
                    // unchanged while the picker gets only real members.
                    Member addItem = meetingMemberList.remove(meetingMemberList.size() - 1);
                    ArrayList<Member> memberList = new ArrayList<>();
                    memberList.addAll(meetingMemberList);
                    meetingMemberList.add(addItem);
                    intent.setClass(TempMeetingMemberActivity.this, ContactsActivity.class);
                    intent.putExtra("type", type);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", memberList);
                    intent.putExtra("member", bundle);
                    // This activity is not finished, so it stays under the picker.
                    startActivity(intent);
                }
            }
        });
        meetingMemberGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                Member member = groupMemberAdapter.getItem(position);
                // The add tile cannot be dragged, so memberPosion is only ever set from a member
                // tile.
                if (!"添加".equals(member.getUser_name())) {
                    dragItemView = view;
                    dragImageView = new ImageView(TempMeetingMemberActivity.this);
                    dragImageView.setTag((Member) member);
                    memberPosion = position;
                    // The item view is rendered through its drawing cache into a bitmap for the
                    // floating image, then caching is switched back off.
                    view.setDrawingCacheEnabled(true);
                    dragImageView.setImageBitmap(Bitmap
                            .createBitmap(view.getDrawingCache()));
                    view.destroyDrawingCache();
                    view.setDrawingCacheEnabled(false);
                    prepare2Drag();
                }
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });
        // Refreshes the menu so its title count matches the new list.
        invalidateOptionsMenu();

    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.dialog_close_iv:

                // Group entry closes straight away and clears gid; other entries reopen
                // ContactsActivity on top of this screen.
                if (type == FROM_GROUP) {
                    finish();
                    RaldaRoApplication.getInstance().gid = "";
                } else {
                    // Same remove, copy and restore step as the add tile, so the grid keeps its
                    // placeholder.
                    Member closeAddItem = meetingMemberList.remove(meetingMemberList.size() - 1);
                    ArrayList<Member> memberList = new ArrayList<>();
                    memberList.addAll(meetingMemberList);
                    meetingMemberList.add(closeAddItem);
                    intent.setClass(TempMeetingMemberActivity.this, ContactsActivity.class);
                    intent.putExtra("type", type);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", memberList);
                    intent.putExtra("member", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.launch_meeting_btn:
                //启动会议
                Member launchAddItem = meetingMemberList.remove(meetingMemberList.size() - 1);
                // The memberList field is reused: cleared and refilled with everything but the
                // placeholder, which is then restored to the grid list.
                memberList.clear();
                memberList.addAll(meetingMemberList);
                meetingMemberList.add(launchAddItem);
                // A list holding only the placeholder means nobody was chosen, and the
                // confirmation dialog is not shown.
                if (memberList.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }
                final MyDialogTwo dialog = new MyDialogTwo(this);
                dialog.setTitle(getString(R.string.laucher_meeting_tip));
                dialog.setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback reads memberList when tapped, so it sends the snapshot
                        // taken by the latest button press.
                        Intent intent = new Intent();
                        intent.setClass(TempMeetingMemberActivity.this, LauncherMeetingActivity.class);
                        intent.putExtra("type", 1);//1，立即开始
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("meetingmember", memberList);
                        intent.putExtra("member", bundle);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.booking_meeting_btn:

                Member bookingAddItem = meetingMemberList.remove(meetingMemberList.size() - 1);
                memberList.clear();
                memberList.addAll(meetingMemberList);
                meetingMemberList.add(bookingAddItem);
                if (memberList.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }

                ChooseBookingTimeDialog timeDialog = new ChooseBookingTimeDialog(TempMeetingMemberActivity.this, "预约会议");
                timeDialog.setViewChangeAction(new ChooseBookingTimeDialog.ViewChangeAction() {
                    @Override
                    public void changeTime(int time) {
                        // Maps the dialog's value to bookingtime: 0 gives 60, 2 gives 180.
                        bookingtime = (time + 1) * 60;
                    }

                    @Override
                    public void finishChoose() {
                        Intent intent = new Intent();
                        intent.setClass(TempMeetingMemberActivity.this, LauncherMeetingActivity.class);
                        // Type 2 marks a booked meeting, paired with bookingtime, against 1 for an
                        // immediate start.
                        intent.putExtra("type", 2);
                        intent.putExtra("bookingtime", bookingtime);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("meetingmember", memberList);
                        intent.putExtra("member", bundle);
                        startActivity(intent);
                    }
                });
                timeDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 获取群成员
     */
    public void getGroupDetail(final String gid) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        // The body carries the user's phone number and the group id; the token is passed as its
        // own argument.
        HttpInvoke.getInstance().post("/confgroup/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                // Dismissed first, so success and both error paths all clear the progress dialog.
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("groupinfo result", json);
                    GroupDetailResult bean = ParseJson.json2Beans(json, GroupDetailResult.class);
                    if (bean.isSuccess()) {
                        // Replaces the list with the members of the first returned item;
                        // buildGroupMember then appends the placeholder to that list.
                        meetingMemberList = bean.getRes().getItems().get(0).getMembers();
                        buildGroupMember();
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 获取会议成员
     *
     * @param gid
     */
    public void getMeetingDetail(final String gid) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);

        HttpInvoke.getInstance().post("/conf-if/listmeetingmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("groupdetail result", json);
                    MeetingRecordResult bean = ParseJson.json2Beans(json, MeetingRecordResult.class);
                    if (bean.isSuccess()) {
                        List<MeetingRecordResult.ResEntity.ItemsEntity> items = bean.getRes().getItems();
                        // Only the first record is used, and meetingRecordToMember appends to the
                        // current list instead of replacing it.
                        meetingRecordToMember(items.get(0));
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 会议记录转换成成员
     *
     * @param item
     */
    private void meetingRecordToMember(MeetingRecordResult.ResEntity.ItemsEntity item) {
        // With a null item the list is left as it is, but buildGroupMember still adds the
        // placeholder.
        if (item != null) {
            // Phones and names are parallel comma-separated lists. A phone without a matching
            // name entry gets an empty name.
            String[] phones = item.getPhone().split(",");
            String[] names = item.getName().split(",");
            for (int i = 0; i < phones.length; i++) {
                Member member = new Member();
                member.setPhone(phones[i]);
                member.setUser_name(i < names.length ? names[i] : "");
                meetingMemberList.add(member);
            }
        }
        buildGroupMember();
    }

    /**
     * 会议记录转换成成员
     *
     * @param items
     */
    private void meetingRecordToMember(List<MeetingRecordResult.ResEntity.ItemsEntity> items) {
        // Each record becomes one member with its phone and name copied as they are; a null list
        // adds nobody.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Member member = new Member();
                member.setPhone(items.get(i).getPhone());
                member.setUser_name(items.get(i).getName());
                meetingMemberList.add(member);
            }
        }
        buildGroupMember();
    }

    /**
     * 返回前重新选择联系人
     *
     * @param type
     */
    private void recheckMember(int type) {
        // The placeholder is dropped and not put back: the default branch finishes the activity,
        // and the other branch relies on onActivityResult to rebuild the list.
        meetingMemberList.remove(meetingMemberList.size() - 1);
        ArrayList<Member> memberList = new ArrayList<>();
        memberList.addAll(meetingMemberList);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("meetingmember", memberList);
        intent.putExtra("member", bundle);

        switch (type) {
            case GO_TO_CONTACTS_COTY_ACTITY:
                //通话记录
                intent.setClass(TempMeetingMemberActivity.this, ContactsCopyActivity.class);
                // The copy screen is told GO_BACK_CONTACTS_ACTITY and answers under REQ_CODE.
                intent.putExtra("type", GO_BACK_CONTACTS_ACTITY);
                startActivityForResult(intent, REQ_CODE);
                break;
            default:
                //我的通讯录
                intent.setClass(TempMeetingMemberActivity.this, ContactsActivity.class);
                // The application's ctype flag is consumed once: it is forwarded as the type, then
                // reset to GO_BACK_CONTACTS_ACTITY.
                if (FROM_CONTACTS_ADD_GROUP == RaldaRoApplication.getInstance().ctype) {
                    intent.putExtra("type", FROM_CONTACTS_ADD_GROUP);
                    RaldaRoApplication.getInstance().ctype = GO_BACK_CONTACTS_ACTITY;
                } else {
                    intent.putExtra("type", GO_BACK_CONTACTS_ACTITY);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    private void getMeetingMembers() {
        // Needs the member bundle holding a meetingmember list; buildGroupMember then extends that
        // list with the placeholder.
        Bundle bundle = getIntent().getBundleExtra("member");
        meetingMemberList = bundle.getParcelableArrayList("meetingmember");
        buildGroupMember();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQ_CODE and a non-null intent reloads; any other result keeps the
        // current list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE:
                    //重新选择成员
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("member");
                        // Replaces the list outright, and buildGroupMember binds a fresh adapter
                        // to it.
                        meetingMemberList = bundle.getParcelableArrayList("meetingmember");
                        buildGroupMember();
                    }
                    break;
            }
        }
    }

    /******************会议成员添加删除功能**********/
    private class DragDeleteHelper {
        private ImageView dragImage;
    }

    private View dragItemView;
    /**
     * Message code that makes handler remove the dragged member.
     */
    private final int DELETE_MEMBER = 1;
    /**
     * Adapter position saved by the long-press; -1 until a member is first pressed.
     */
    private int memberPosion = -1;
    /**
     * Entry type from the intent extra; it decides loading in initWidget, back navigation, the
     * close button and whether the bottom bar returns after a drag.
     */
    private int type = 0;


    private void prepare2Drag() {
        deleteImageView.setVisibility(View.VISIBLE);
        // The bottom bar is hidden while the delete target is shown.
        bootomLayout.setVisibility(View.GONE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        int[] location = new int[2];
        // The floating copy starts over the pressed item, using its top-left screen position with
        // LEFT and TOP gravity.
        dragItemView.getLocationOnScreen(location);
        windowParams.x = location[0];
        windowParams.y = location[1];

        windowParams.alpha = 0.55f; // 透明度
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so touches fall through to the grid, whose listener keeps receiving the
        // moves and the release.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(dragImageView, windowParams);
    }

    private int[] deleteLocation;

    private void drag2Location(int x, int y, boolean release) {
        if (dragImageView != null) {
            // Centres the image under the finger: a touch at x 300 with a 100-pixel-wide image
            // puts its left edge at 250.
            windowParams.x = x - dragImageView.getWidth() / 2;
            windowParams.y = y - dragImageView.getHeight() / 2;
            windowManager.updateViewLayout(dragImageView, windowParams);
            deleteImageView.getLocationOnScreen(deleteLocation);
            // The hit test compares the image's top-left with the delete icon's top-left, within
            // half the icon's size: with the icon at x 500 and 80 wide, x from 460 to 540 counts.
            if (Math.abs(windowParams.x - deleteLocation[0]) <= deleteImageView
                    .getWidth() / 2
                    && Math.abs(windowParams.y - deleteLocation[1]) <= deleteImageView
                    .getHeight() / 2) {
                // Deletion happens only on release inside the zone; passing through it just
                // enlarges the icon. The removal is queued on the handler, so it runs after this
                // touch event is handled.
                if (dragImageView != null && release) {
                    Message message = new Message();
                    message.what = DELETE_MEMBER;
                    handler.sendMessage(message);
                }
                ViewGroup.LayoutParams params = deleteImageView.getLayoutParams();
                // The icon grows 20 pixels past its normal size while the image hovers over it,
                // and shrinks back outside the zone.
                params.height = params.width = getResources()
                        .getDimensionPixelSize(R.dimen.delete_width) + 20;
                deleteImageView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = deleteImageView.getLayoutParams();
                params.height = params.width = getResources()
                        .getDimensionPixelSize(R.dimen.delete_width);
                deleteImageView.setLayoutParams(params);
            }
            // On release the floating view is removed whether or not a delete was queued, and
            // dragImageView is nulled so later moves are ignored.
            if (release) {
                windowManager.removeViewImmediate(dragImageView);
                dragImageView.setVisibility(View.GONE);
                dragImageView = null;
                deleteImageView.setVisibility(View.GONE);
                // The bottom bar stays hidden for the add-contacts entry, as set in initWidget.
                if (type != FROM_CONTACTS_ADD_GROUP)//从添加联系人页面过来不显示底部栏
                    bootomLayout.setVisibility(View.VISIBLE);
            } else
                deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the activity on its thread, and handles DELETE_MEMBER there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_MEMBER:
                    // Removes by index memberPosion; the placeholder stays last, so the count
                    // below still subtracts one.
                    meetingMemberList.remove(memberPosion);
                    // The adapter is emptied and refilled from the list rather than rebuilt, then
                    // notified to redraw.
                    groupMemberAdapter.clearAllData();
                    groupMemberAdapter.addCommonGrounInfoList(meetingMemberList);
                    groupMemberAdapter.notifyDataSetChanged();
                    memberNumberTv.setText("已选" + (meetingMemberList.size() - 1) + "人");
                    invalidateOptionsMenu();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void showDeleteDialog() {
        // Reads the member stored as the tag at long-press time, so dragImageView must still be
        // set when this runs.
        Member member = (Member) dragImageView.getTag();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(
                "是否删除" + "成员" + ":" + member.membersName())
                .setPositiveButton(
                        "是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Message message = new Message();
                                message.what = DELETE_MEMBER;
                                // Yes sends the same DELETE_MEMBER message as a drop on the icon,
                                // so memberPosion decides which member is removed.
                                handler.sendMessage(message);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so the user has to pick yes or no.
        dialog.setCancelable(false);
        dialog.show();
    }
}
