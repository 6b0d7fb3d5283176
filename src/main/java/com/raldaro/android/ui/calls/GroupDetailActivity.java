/*
 * Shows one meeting's details: on start it posts the application's meetingNo to
 * /conf-if/listmeetingmember, turns the returned items into Member objects in memmberInfos, and
 * fills both the member grid and the call record list from that one response. memmberInfos is the
 * state the rest of the screen reads: the member count label, the save-group menu action and the
 * launch and booking buttons all use it. Tapping a member whose user name passes the digit and
 * phone checks offers to save it as a device contact. A recording request from the record list is
 * mailed to the stored address, or first asks for an address and saves it before sending.
 */
package com.raldaro.android.ui.calls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CallRecordAdapter;
import com.raldaro.adapter.GroupMemberAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.MeetingRecordResult;
import com.raldaro.entity.Member;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.UserInfoPersenter;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.util.ContactUtil;
import com.raldaro.util.InputValidatorUtil;
import com.raldaro.util.SpUtil;
import com.raldaro.widget.dialog.ChooseBookingTimeDialog;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.raldaro.widget.dialog.SavePhoneNumberDialog;
import com.raldaro.widget.dialog.SendEmailDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener, CallRecordAdapter.DownLuyinCallback, SendEmailDialog.ChangeEmailAction {
    private TextView memberNumberTv;
    private GridView groupMemberGv;
    private ListView callOutLv;
    private Button launchMeetingBtn;
    private Button bookingMeetingBtn;

    /**
     * Filled only by the meetingRecordToMember overloads, which append; nothing here clears it, so
     * every response adds to what is already listed.
     */
    private ArrayList<Member> memmberInfos = new ArrayList<Member>();
    GroupMemberAdapter groupMemberAdapter;
    /**
     * 邮箱设置
     */
    private SendEmailDialog eMailDialog;
    /**
     * Created in buildCallHistory and given the response's single record by the getMeetingDetail
     * handler.
     */
    CallRecordAdapter callRecordAdapter;
    /**
     * Sent as the bookingtime extra; starts at 60 and keeps the last value set by changeTime, so a
     * later booking dialog reuses the earlier choice unless the picker reports a new one.
     */
    private int bookingtime = 60;

    @Override
    public void setView() {
        setContentView(R.layout.activity_group_detial);
    }


    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.text_save_group_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_save_group:
                Intent intent = new Intent();
                intent.setClass(this, AddGroupActivity.class);
                Bundle bundle = new Bundle();
                // The member list is nested: a Bundle under key members, itself stored as the
                // members extra.
                bundle.putParcelableArrayList("members", memmberInfos);
                intent.putExtra("members", bundle);
                // Clears the application's gid and the stored groupname, and sets saveGroup and
                // the create-group type, before AddGroupActivity is opened with the members.
                RaldaRoApplication.getInstance().gid = "";
                RaldaRoApplication.getInstance().saveGroup = 1;
                SpUtil.writeSPByKey(this, "groupname", "");
                RaldaRoApplication.getInstance().setCreateGroupType(202);
                startActivity(intent);
                break;
            default:
                break;
        }

        // Runs for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        memberNumberTv = (TextView) findViewById(R.id.group_member_number_tv);
        groupMemberGv = (GridView) findViewById(R.id.group_member_gv);
        callOutLv = (ListView) findViewById(R.id.call_history_lv);
        launchMeetingBtn = (Button) findViewById(R.id.launch_meeting_btn);
        bookingMeetingBtn = (Button) findViewById(R.id.booking_meeting_btn);

        launchMeetingBtn.setOnClickListener(this);
        bookingMeetingBtn.setOnClickListener(this);
    }

    @Override
    public void startInvoke() {
        setTitle(getString(R.string.title_call_out_history));
        // The request is sent before buildCallHistory creates callRecordAdapter; the response
        // handler writes into that adapter.
        getMeetingDetail(RaldaRoApplication.getInstance().meetingNo);
        buildCallHistory();
        callOutLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    private void buildGroupMember() {
        // With three members the label reads 参会人员 共3人.
        memberNumberTv.setText("参会人员 共" + memmberInfos.size() + "人");
        // A new adapter is built on each call, so the grid always shows the whole current
        // memmberInfos.
        groupMemberAdapter = new GroupMemberAdapter(this);
        groupMemberAdapter.addCommonGrounInfoList(memmberInfos);
        groupMemberGv.setAdapter(groupMemberAdapter);
    }

    private void buildCallHistory() {
        callRecordAdapter = new CallRecordAdapter(this);
        callRecordAdapter.setDownLuyinCallback(this);
        callOutLv.setAdapter(callRecordAdapter);
        // groupMemberAdapter is read at click time; the grid has no adapter, and so no items,
        // until buildGroupMember runs.
        groupMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The user name field is what gets tested and saved; entries that fail either
                // check do nothing when tapped.
                final String phone = groupMemberAdapter.getItem(position).getUser_name();
                if (InputValidatorUtil.isChunShuZi(phone) && InputValidatorUtil.isPhone(phone)) {
                    SavePhoneNumberDialog saveDialog = new SavePhoneNumberDialog(GroupDetailActivity.this, phone);
                    saveDialog.setSavePhoneAction(new SavePhoneNumberDialog.SavePhoneAction() {
                        @Override
                        public void savePhone(String phone, String name) {
                            // The name comes from the dialog, the number from the tapped member.
                            saveToPhone(phone, name);
                        }
                    });
                    saveDialog.showDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch_meeting_btn:    //发起会议
                //写入参会人员
                if (memmberInfos.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }
                final MyDialogTwo dialog = new MyDialogTwo(GroupDetailActivity.this);
                dialog.setTitle(getString(R.string.laucher_meeting_tip));
                // Type 1 means start now; receivers read the members from the member extra, then
                // the meetingmember key inside it.
                dialog.setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(GroupDetailActivity.this, LauncherMeetingActivity.class);
                        intent.putExtra("type", 1);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("meetingmember", memmberInfos);
                        intent.putExtra("member", bundle);
                        startActivity(intent);
                    }
                });
                dialog.show();
                break;
            case R.id.booking_meeting_btn://预约会议
                if (memmberInfos.size() == 0) {
                    toastPrintShort("你还没有选择成员！");
                    return;
                }
                ChooseBookingTimeDialog timeDialog = new ChooseBookingTimeDialog(GroupDetailActivity.this, "预约会议");
                timeDialog.setViewChangeAction(new ChooseBookingTimeDialog.ViewChangeAction() {
                    // Picker index 0 gives 60, index 1 gives 120, index 2 gives 180.
                    @Override
                    public void changeTime(int index) {
                        //设置Timepicker选择的时间段
                        bookingtime = (index + 1) * 60;
                    }

                    // Same target as launching, but type 2 and the chosen bookingtime are added.
                    @Override
                    public void finishChoose() {
                        //跳转到发起会议界面，并且写入预约时间
                        Intent intent = new Intent();
                        intent.setClass(GroupDetailActivity.this, LauncherMeetingActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("bookingtime", bookingtime);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("meetingmember", memmberInfos);
                        intent.putExtra("member", bundle);
                        startActivity(intent);
                    }
                });
                timeDialog.showDialog();//显示timepicker
                break;
        }
    }

    //获取会议信息
    public void getMeetingDetail(String gid) {
        // The id sent is the gid argument, which startInvoke supplies from the application's
        // meetingNo.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/conf-if/listmeetingmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String result) {
                // A non-200 status goes to httpError; a 200 with an unsuccessful body goes to
                // msgError; only success updates members and records.
                if (statusCode == 200) {
                    Log.i("groupdetail result", result);
                    MeetingRecordResult bean = ParseJson.json2Beans(result, MeetingRecordResult.class);
                    if (bean.isSuccess()) {
                        //获取参会人员
                        List<MeetingRecordResult.ResEntity.ItemsEntity> entities = bean.getRes().getItems();
                        // Appends to memmberInfos and redraws the grid.
                        meetingRecordToMember(entities);
                        // The adapter takes a list, so the single response object is wrapped in a
                        // one-element list.
                        List<MeetingRecordResult.ResEntity> res = new ArrayList<>();
                        res.add(bean.getRes());
                        callRecordAdapter.addCommonGrounInfoList(res);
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
     * Splits comma-separated fields: phone 111,222 with name Ann,Bob gives two members; names must
     * have at least as many entries as phones. A null argument still redraws the grid.
     */
    private void meetingRecordToMember(MeetingRecordResult.ResEntity.ItemsEntity res) {
        if (res != null) {
            String[] phones = res.getPhone().split(",");
            String[] names = res.getName().split(",");
            for (int i = 0; i < phones.length; i++) {
                Member member = new Member();
                member.setPhone(phones[i]);
                member.setUser_name(names[i]);
                memmberInfos.add(member);
            }
        }
        buildGroupMember();
    }

    /**
     * One Member per item, copying phone and name; a null list still redraws the grid with the
     * existing entries.
     */
    private void meetingRecordToMember(List<MeetingRecordResult.ResEntity.ItemsEntity> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Member member = new Member();
                member.setPhone(items.get(i).getPhone());
                member.setUser_name(items.get(i).getName());
                memmberInfos.add(member);
            }
        }
        buildGroupMember();
    }

    /**
     * Posts the meetingNo as no and toasts the server message for any 200 reply; it does not
     * change memmberInfos.
     */
    private void getMeetingMember() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        HttpInvoke.getInstance().post("/conf-if/listmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String result) {
                if (statusCode == 200) {
                    Log.i("members result", result);
                    final ResultBean bean = ParseJson.json2Beans(result, ResultBean.class);
                    toastPrintShort(bean.getMessage());
                    if (!bean.isSuccess()) {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 下载录音到邮箱
     *
     * @param rid
     */
    @Override
    public void downLuyin(String rid) {
        //判断邮箱是否存在
        if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getEmail())) {
            // With no stored address, the dialog collects one and changeMail sends after saving
            // it; either way the recording sent is picked by the application's meetingNo in
            // sendrecording, not by rid.
            showsetMailDialog();
        } else {
            //发送邮件
            sendrecording();
        }
    }

    //保存手机号
    private void saveToPhone(String phone, String name) {
        // Writes the contact with the name entered in SavePhoneNumberDialog.
        ContactUtil contactUtil = new ContactUtil(this);
        contactUtil.addContacts(name, phone);
        toastPrintShort("添加成功");
    }


    /**
     * 不存在邮箱的时候，指定邮箱
     */
    private void showsetMailDialog() {
        // Created once and reused, with this activity as its changeMail receiver.
        if (eMailDialog == null) {
            eMailDialog = new SendEmailDialog(GroupDetailActivity.this);
            eMailDialog.setChangeEmailAction(this);
        }
        eMailDialog.showDialog();
    }

    /**
     * Saves the address as the e_mail user field; only a successful save triggers the send.
     */
    @Override
    public void changeMail(String email) {
        //修改邮箱，修改成功自动发送会议录音
        UserInfoPersenter.getInstance().changeUserinfo("e_mail", email, this, ResultBean.class, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean isSuccess) {
                if (isSuccess) {
                    sendrecording();
                } else {
                    toastPrintShort("邮箱修改失败!");
                }
            }
        });

    }

    /*
    * adapter返回后发送录音
    * */
    public void sendrecording() {
        // The mail dialog is dismissed whether or not the send succeeded; success also shows a
        // toast.
        UserInfoPersenter.getInstance().sendrecording(RaldaRoApplication.getInstance().meetingNo, this, ResultBean.class, new SubmitCallBack() {
            @Override
            public void submitSuccess(boolean isSuccess) {
                if (isSuccess) {
                    toastPrintShort("提取成功");
                }
                if (eMailDialog != null) {
                    eMailDialog.dismissDialog();
                }
            }
        });
    }

}
