/*
 * Shows a grid of call members loaded from one of three sources, chosen by the intent's "type"
 * extra: a group-detail request, a meeting-member request, or a parcelable list passed in the
 * intent. Each source ends in buildGroupMember, which appends a placeholder tile and sets up tap
 * and long-press handling. Tapping the placeholder or the toolbar back button sends the list,
 * minus its last element, to a contact screen. A long press lifts a translucent copy of the tile
 * into the window manager, and touch moves on the grid drag it. Releasing the copy over the delete
 * icon posts a message to the handler, which removes the pressed position from meetingMemberList.
 * The two buttons pass the same trimmed list to LauncherMeetingActivity, either to start at once
 * or to book with a chosen duration.
 */
package com.raldaro.android.ui.calls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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
 * 多人通话群成员拖动
 */
public class TempGroupMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when the copy-contacts screen is started for a result; onActivityResult
     * reloads the list only for this code.
     */
    public static final int REQ_CODE = 100;
    /**
     * type 发起通话来自通讯录
     */
    public static final int FROM_CONTACTS_ACTITY = 10;
    /**
     * type 发起新会来自通讯录
     */
    public static final int FROM_CONTACTS_COPY_HISTORY = 5;
    /**
     * type 群来自暂存群
     */
    public static final int FROM_GROUP = 2;
    /**
     * 会议记录来自通话记录
     */
    public static final int FROM_CALL_HISTORY = 3;

    /**
     * Has the same value as FROM_CONTACTS_ACTITY and is sent as the "type" extra whenever this
     * screen opens or returns to a contact screen.
     */
    public static final int GO_BACK_CONTACTS_ACTITY = 10;
    /**
     * 跳转到复制上一会议通讯录
     */
    public static final int GO_TO_CONTACTS_COTY_ACTITY = 11;

    /**
     * type 会议加成员
     */
    public static final int FROM_MEETING_ADD_MEMBER = 7;

    /**
     * type 群详情添加成员
     */
    public static final int FROM_CONTACTS_ADD_GROUP = 15;

    /**
     * Backing list of the grid. Once buildGroupMember has run, its last element is the
     * placeholder. getGroupDetail, getMeetingMembers and onActivityResult replace it outright,
     * while both meetingRecordToMember overloads append to it.
     */
    private List<Member> meetingMemberList = new ArrayList<>();
    GroupMemberAdapter groupMemberAdapter;
    private GridView meetingMemberGv;
    private LinearLayout bootomLayout;
    private ImageView deleteImageView;

    /**
     * Floating copy of the pressed tile during a drag. It is null when no drag is active, and
     * drag2Location and the cancel branch check it before moving or removing the window.
     */
    private ImageView dragImageView;
    /**
     * Cell that was last long-pressed. Once it is set, the grid's touch listener forwards events
     * to drag2Location, which does nothing while dragImageView is null.
     */
    private View dragItemView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Reused two-element buffer that receives the delete icon's screen coordinates on every drag
     * update.
     */
    private int[] deleteLocation;

    private Button launchMeetingBtn;
    private Button bookingMeetingBtn;
    /**
     * Copy of meetingMemberList without the placeholder. Both buttons refill it, and the dialog
     * callbacks read it later, so it holds whatever the last button press stored.
     */
    private ArrayList<Member> memberList = new ArrayList<>();

    /**
     * Id read from the application object in initWidget. It is sent as "id" to whichever request
     * the type selects, and several exit paths clear the application's copy.
     */
    private String gid = "";
    /**
     * Booking duration sent as "bookingtime". changeTime sets it to (index + 1) * 60, and the
     * starting value of 60 matches index 0.
     */
    private int bookingtime = 60;
    private TextView tvGname;

    @Override
    public void setView() {
        setContentView(R.layout.activity_group_temp_member);
    }

    @Override
    public void initWidget() {
        // The window manager hosts the floating drag image above the layout, so the image can
        // follow the finger anywhere on screen.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        deleteLocation = new int[2];
        deleteImageView = (ImageView) findViewById(R.id.delete);
        gid = RaldaRoApplication.getInstance().gid;
        launchMeetingBtn = (Button) findViewById(R.id.launch_meeting_btn);
        bookingMeetingBtn = (Button) findViewById(R.id.booking_meeting_btn);
        tvGname = (TextView) findViewById(R.id.tv_group_name);
        launchMeetingBtn.setOnClickListener(this);
        bookingMeetingBtn.setOnClickListener(this);

        bootomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        meetingMemberGv = (GridView) findViewById(R.id.dialog_meeting_member_gv);
        meetingMemberGv.setSelector(new ColorDrawable(0));
        // The type picks the loader. FROM_GROUP (2) fetches the group detail and FROM_CALL_HISTORY
        // (3) fetches meeting members. Any other value, including a missing extra read as 0, takes
        // the list from the intent, which then has to carry a "member" bundle.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case FROM_GROUP:
                getGroupDetail(gid);
                break;
            case FROM_CALL_HISTORY:
                getMeetingDetail(gid);
                break;
            default:
                getMeetingMembers();
                break;
        }
    }

    @Override
    public void startInvoke() {
        setTitle(getString(R.string.title_group));
        // The listener acts only after a long press has set dragItemView. It always returns false,
        // so the grid still receives every event for its own scrolling and clicks.
        meetingMemberGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TempGroupMemberActivity.this.dragItemView != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // Raw coordinates are screen-relative, matching the screen-relative x
                            // and y that the floating window is placed with.
                            TempGroupMemberActivity.this.drag2Location((int) event.getRawX(), (int) event.getRawY(), false);
                            break;
                        case MotionEvent.ACTION_UP:
                            TempGroupMemberActivity.this.drag2Location((int) event.getRawX(), (int) event.getRawY(), true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            // On cancel, the floating image is removed without running the delete
                            // check, and the delete icon is swapped back for the bottom buttons,
                            // as drag2Location does on release.
                            if (dragImageView != null) {
                                windowManager.removeViewImmediate(dragImageView);
                                dragImageView = null;
                            }
                            deleteImageView.setVisibility(View.GONE);
                            bootomLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        // Group and call-history screens go to MainActivity and clear the shared id. Every other
        // type returns to the contact screen carrying the current members.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case FROM_GROUP:
                    case FROM_CALL_HISTORY:
                        Intent intent = new Intent();
                        intent.setClass(TempGroupMemberActivity.this, MainActivity.class);
                        startActivity(intent);
                        RaldaRoApplication.getInstance().gid = "";
                        break;
                    default:
                        recheckMember(GO_BACK_CONTACTS_ACTITY);
                        break;
                }
            }
        });
    }

    /**
     * Every list shown in the grid must end with exactly one placeholder member named "添加",
     * appended here. Each path that hands the members on leaves out the last element, so
     * calling this twice on the same list would show two placeholders.
     */
    private void buildGroupMember() {
        // The placeholder is a Member with only its user name set. The tap and long-press handlers
        // below recognise it by that name alone.
        Member member = new Member();
        member.setUser_name("添加");
        meetingMemberList.add(member);
        // A new adapter is created on each call, so the handlers below read items from the adapter
        // that holds the current list.
        groupMemberAdapter = new GroupMemberAdapter(this);
        groupMemberAdapter.addCommonGrounInfoList(meetingMemberList);
        meetingMemberGv.setAdapter(groupMemberAdapter);
        meetingMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("添加".equals(groupMemberAdapter.getItem(position).getUser_name())) {
                    recheckMember(GO_TO_CONTACTS_COTY_ACTITY);
                }
            }
        });
        meetingMemberGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a real member starts a drag: the member is stored as the image's
                // tag and its position in memberPosion for the later delete. Returning false
                // leaves the long press unconsumed.
                Member meetingMember = groupMemberAdapter.getItem(position);
                if (!"添加".equals(meetingMember.getUser_name())) {
                    dragItemView = view;
                    dragImageView = new ImageView(TempGroupMemberActivity.this);
                    dragImageView.setTag(meetingMember);
                    memberPosion = position;
                    view.setDrawingCacheEnabled(true);
                    // createBitmap copies the cache, so the image still has its pixels after
                    // destroyDrawingCache runs on the next line.
                    dragImageView.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
                    view.destroyDrawingCache();
                    view.setDrawingCacheEnabled(false);
                    prepare2Drag();
                }
                return false;
            }
        });
        // Asks the activity to rebuild its options menu now that the member list has been loaded.
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // With FROM_GROUP, close only finishes the screen. Otherwise the placeholder is
            // removed from meetingMemberList itself, not from a copy, before the rest goes to
            // ContactsActivity.
            case R.id.dialog_close_iv:
                if (type == FROM_GROUP) {
                    finish();
                    RaldaRoApplication.getInstance().gid = "";
                } else {
                    meetingMemberList.remove(meetingMemberList.size() - 1);
                    ArrayList<Member> memberList = new ArrayList<>();
                    memberList.addAll(meetingMemberList);
                    intent.setClass(this, ContactsActivity.class);
                    intent.putExtra("type", type);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("meetingmember", memberList);
                    intent.putExtra("member", bundle);
                    startActivity(intent);
                    RaldaRoApplication.getInstance().gid = "";
                }
                break;
            case R.id.launch_meeting_btn://开始会议

                // subList(0, size - 1) drops the placeholder, and copying it is needed because
                // subList is only a view. If the grid holds just the placeholder, the copy is
                // empty and a toast stops the launch.
                memberList.clear();
                memberList.addAll(meetingMemberList.subList(0, meetingMemberList.size() - 1));
                if (memberList.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }
                final MyDialogTwo dialog = new MyDialogTwo(this);
                dialog.setTitle(getString(R.string.laucher_meeting_tip));
                dialog.setPositiveButton("是", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(TempGroupMemberActivity.this, LauncherMeetingActivity.class);
                        // Type 1 is sent here for an immediate meeting. The booking path sends 2
                        // together with the bookingtime extra.
                        intent.putExtra("type", 1);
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
                memberList.clear();
                memberList.addAll(meetingMemberList.subList(0, meetingMemberList.size() - 1));
                if (memberList.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }
                ChooseBookingTimeDialog timeDialog = new ChooseBookingTimeDialog(this, "预约会议");
                timeDialog.setViewChangeAction(new ChooseBookingTimeDialog.ViewChangeAction() {
                    @Override
                    public void changeTime(int index) {
                        // The dialog index maps to multiples of 60: index 0 gives 60, index 1
                        // gives 120 and index 3 gives 240.
                        bookingtime = (index + 1) * 60;
                    }

                    @Override
                    public void finishChoose() {
                        // Sends whatever bookingtime was last set. That is 60 if changeTime never
                        // fired, or else the value left by an earlier booking on this screen.
                        Intent intent = new Intent();
                        intent.setClass(TempGroupMemberActivity.this, LauncherMeetingActivity.class);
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
     * Posts the user's phone number and the group id to /confgroup/info. On HTTP 200 with a
     * successful body, the first item's member list replaces meetingMemberList and its name fills
     * the title, and then buildGroupMember adds the placeholder. Other status codes go to
     * httpError, and unsuccessful bodies to msgError.
     */
    public void getGroupDetail(String gid) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/confgroup/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String response) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("groupinfo result", response);
                    GroupDetailResult bean = ParseJson.json2Beans(response, GroupDetailResult.class);
                    if (bean.isSuccess()) {
                        meetingMemberList = bean.getRes().getItems().get(0).getMembers();
                        tvGname.setText(bean.getRes().getItems().get(0).getName());
                        buildGroupMember();
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    /**
     * Sends the same request body to the meeting-member endpoint. Only the first returned item is
     * converted, through the single-item overload of meetingRecordToMember.
     */
    public void getMeetingDetail(String gid) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/conf-if/listmeetingmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String response) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("groupdetail result", response);
                    MeetingRecordResult bean = ParseJson.json2Beans(response, MeetingRecordResult.class);
                    if (bean.isSuccess()) {
                        List<MeetingRecordResult.ResEntity.ItemsEntity> items = bean.getRes().getItems();
                        meetingRecordToMember(items.get(0));
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    /**
     * 根据名称电话来派分获取成员
     *
     * @param item
     */
    private void meetingRecordToMember(MeetingRecordResult.ResEntity.ItemsEntity item) {
        // A null item leaves the list as it was, so the grid shows only the placeholder when
        // nothing was loaded before.
        if (item != null) {
            // Phones and names are matched by position after splitting on commas. A phone without
            // a matching name entry gets an empty name.
            String[] phones = item.getPhone().split(",");
            String[] names = item.getName().split(",");
            // Java's split drops trailing empty strings, so phones "p1,p2," yield two members. If
            // names "n1,n2,n3" come with phones "p1,p2", the third name is ignored.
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
     * List overload: builds one member per item, copying phone and name unsplit, then adds the
     * placeholder. A null list gives a grid with only the placeholder.
     */
    private void meetingRecordToMember(List<MeetingRecordResult.ResEntity.ItemsEntity> items) {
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
     * 返回前需要重新校验成员有无添加或者删除
     */
    private void recheckMember(int type) {
        // This local list shadows the field of the same name. It drops the placeholder, so a grid
        // holding only the placeholder sends an empty list.
        ArrayList<Member> memberList = new ArrayList<>();
        memberList.addAll(meetingMemberList.subList(0, meetingMemberList.size() - 1));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("meetingmember", memberList);
        intent.putExtra("member", bundle);
        switch (type) {
            // The copy screen is opened for a result, so the edited list comes back through
            // onActivityResult under REQ_CODE.
            case GO_TO_CONTACTS_COTY_ACTITY:
                intent.setClass(this, ContactsCopyActivity.class);
                intent.putExtra("type", GO_BACK_CONTACTS_ACTITY);
                startActivityForResult(intent, REQ_CODE);
                break;
            default:
                intent.setClass(this, ContactsActivity.class);
                // The application's ctype is used once: when it equals FROM_CONTACTS_ADD_GROUP it
                // is passed on and then reset to 10, so the next return sends
                // GO_BACK_CONTACTS_ACTITY.
                if (FROM_CONTACTS_ADD_GROUP == RaldaRoApplication.getInstance().ctype) {
                    intent.putExtra("type", FROM_CONTACTS_ADD_GROUP);
                    RaldaRoApplication.getInstance().ctype = 10;
                } else {
                    intent.putExtra("type", GO_BACK_CONTACTS_ACTITY);
                }
                startActivity(intent);
                break;
        }
    }

    private void getMeetingMembers() {
        // Reads "meetingmember" from the "member" bundle and uses that list directly as the grid's
        // backing list.
        meetingMemberList = getIntent().getBundleExtra("member").getParcelableArrayList("meetingmember");
        buildGroupMember();
    }

    private class DragDeleteHelper {

        private ImageView dragImage;
    }

    /**
     * Replaces the bottom buttons with the delete icon and adds the floating image at the pressed
     * cell's screen position. With top-left gravity, x and y are absolute offsets.
     * FLAG_NOT_TOUCHABLE lets touches fall through to the grid, which keeps driving the drag, and
     * FLAG_NOT_FOCUSABLE leaves input focus with the activity.
     */
    private void prepare2Drag() {
        deleteImageView.setVisibility(View.VISIBLE);
        bootomLayout.setVisibility(View.GONE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        int[] itemLocation = new int[2];
        dragItemView.getLocationOnScreen(itemLocation);

        windowParams.x = itemLocation[0];
        windowParams.y = itemLocation[1];

        // An alpha of 0.55 makes the floating copy partly see-through, so the grid stays visible
        // beneath it.
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * 拖动操作
     *
     * @param x
     * @param y
     * @param isActionUp
     */
    private void drag2Location(int x, int y, boolean isActionUp) {
        if (dragImageView != null) {
            // Centres the image on the finger. With the finger at (400, 900) and an image 200 by
            // 100, the top-left corner goes to (300, 850).
            windowParams.x = x - dragImageView.getWidth() / 2;
            windowParams.y = y - dragImageView.getHeight() / 2;
            windowManager.updateViewLayout(dragImageView, windowParams);
            deleteImageView.getLocationOnScreen(deleteLocation);
            // Compares the image's top-left corner with the icon's top-left corner and treats it
            // as a hit within half the icon's width and height. For example, with an 80-pixel-wide
            // icon at x 500, image x values from 460 to 540 qualify.
            if (Math.abs(windowParams.x - deleteLocation[0]) <= deleteImageView
                    .getWidth() / 2
                    && Math.abs(windowParams.y - deleteLocation[1]) <= deleteImageView
                    .getHeight() / 2) {
                // The delete is posted only when the finger is released over the icon. The handler
                // runs it after this method returns and removes the entry at memberPosion.
                if (dragImageView != null && isActionUp) {
                    Message message = new Message();
                    message.what = DELETE_MEMBER;
                    handler.sendMessage(message);
                }
                // While the image hovers over it, the icon grows 20 pixels past delete_width as
                // feedback, and it returns to the base size once the image moves away.
                ViewGroup.LayoutParams layParam1 = deleteImageView.getLayoutParams();
                layParam1.height = layParam1.width = getResources().getDimensionPixelSize(
                        R.dimen.delete_width) + 20;
                deleteImageView.setLayoutParams(layParam1);
            } else {
                ViewGroup.LayoutParams layParam1 = deleteImageView.getLayoutParams();
                layParam1.height = layParam1.width = getResources().getDimensionPixelSize(
                        R.dimen.delete_width);
                deleteImageView.setLayoutParams(layParam1);
            }
            // On release the floating window is removed and the reference cleared, ending the
            // drag. Later moves do nothing until the next long press.
            if (isActionUp) {
                windowManager.removeViewImmediate(dragImageView);
                dragImageView.setVisibility(View.GONE);
                dragImageView = null;
                deleteImageView.setVisibility(View.GONE);
                bootomLayout.setVisibility(View.VISIBLE);
            } else {
                bootomLayout.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter position of the dragged member. It is used as an index into meetingMemberList, and
     * it stays -1 until the first long press.
     */
    private int memberPosion = -1;

    /**
     * Asks for confirmation, naming the member taken from the drag image's tag, so dragImageView
     * must still be set when this is called. "Yes" posts the same DELETE_MEMBER message that a
     * release over the icon posts.
     */
    private void showDeleteDialog() {
        Member member = (Member) dragImageView.getTag();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // 设置相关属性
        dialog.setMessage("是否删除成员:" + member.membersName())
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message message = new Message();
                        message.what = DELETE_MEMBER;
                        handler.sendMessage(message);
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Type read from the intent. It decides which loader runs, where the back button goes and what
     * close does.
     */
    private int type = 0;
    private final int DELETE_MEMBER = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * deletes run on that thread after the current touch event finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELETE_MEMBER:
                    // Removes the entry by index and refills the adapter. The placeholder is added
                    // back only if the last element is not already one, so only one remains: [A,
                    // B, placeholder] with memberPosion 1 becomes [A, placeholder].
                    meetingMemberList.remove(memberPosion);
                    groupMemberAdapter.clearAllData();
                    if (!"添加".equals(meetingMemberList.get(meetingMemberList.size() - 1).getUser_name())) {
                        Member meetingMember = new Member();
                        meetingMember.setUser_name("添加");
                        meetingMemberList.add(meetingMember);
                    }
                    groupMemberAdapter.addCommonGrounInfoList(meetingMemberList);
                    groupMemberAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQ_CODE reloads the grid. A cancelled result keeps the
        // current members.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE:
                    if (data != null) {
                        // The returned list comes back without a placeholder, because
                        // recheckMember left it out of the list passed to the copy screen.
                        // buildGroupMember adds it again.
                        meetingMemberList = data.getBundleExtra("member").getParcelableArrayList("meetingmember");
                        buildGroupMember();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
