/*
 * Hosts the meeting screen: three child tabs (contacts, common groups, meeting records) are
 * switched by a radio group, and a grid shows the members chosen so far. The second top icon
 * starts a chain of steps. It fetches the user's info, asks for confirmation in a dialog, sends
 * the conference invite, and then opens HoldingMeetingActivity. The first icon opens DialPlate
 * with the chosen numbers and appends the member it returns. The invite is built from the static
 * MeetingsContactFrag.lastCheckedContacts, not from the grid list, and both lists are kept in step
 * by grid clicks and returned members.
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Meeting;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.main.meetings.group.MeetingsGroupFrag;
import com.raldaro.teleconference.ui.main.meetings.record.MeetingsRecordFrag;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.util.MatchUtil;
import com.raldaro.teleconference.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/*
 * 主界面中会议的fragment
 * 包含了会议界面的所有操作和组成
 * 在联系人、常用组和会议记录三个Fragment之间切换
 */
public class MeetingsMainFrag extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        MainActivity.toFragListener, AdapterView.OnItemClickListener {
    private RadioGroup meeting_contact_frag_radiogroup;
    /**
     * The child shown now. It starts as a bare Fragment that is never added, so the first tab
     * switch has something to pass to hide.
     */
    private Fragment fragment;
    /**
     * Index 0, 1 and 2 match the radio buttons in onCheckedChanged and the tags "meetings_tab_0"
     * to "meetings_tab_2" used to find reused children.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private ImageView top_frag_icon_1, top_frag_icon_2;

    private Intent intent;

    private MeetingsContactFrag contactFrag;
    private MeetingsGroupFrag groupFrag;
    private MeetingsRecordFrag recordFrag;

    private GridView meeting_frag_gridview;
    private ContactCheckedAdapter checkedAdapter;
    CheckedTextView contact_checked_status;
    /**
     * Request codes that onActivityResult uses to tell the meeting screen's return apart from the
     * dial plate's return.
     */
    public static final int REQUEST_CODE_START_MEETING = 10001;
    public static final int REQUEST_CODE_ADD_CUSTOM_NUM = 11111;

    /**
     * Data behind the grid. getMainAdapter replaces it with the caller's list, and a member
     * returned by the dial plate is appended to it.
     */
    private List<Member> checkedList;
    private ArrayList<String> checkNumbers;
    /**
     * Filled only by a successful getUserInfo response, and read by conferenceInvite for the
     * host's own mobile, so the invite must run after that response.
     */
    private UserInfo userInfo;
    private Meeting meeting;
    /**
     * title is set by setConferenceTitle before the invite is sent, and is reused in the extras of
     * the meeting screen.
     */
    private String user, token, title, phone, name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meeting_main_frag, container, false);
        init(view);
        return view;
    }

    /**
     * 显示或隐藏fragment
     */
    private void addFragmentStack(int position) {
        // Hides the current child and then either adds the new one under its position tag on first
        // use or shows it again. Example: contacts are shown and tab 2 is picked for the first
        // time, so contacts are hidden and records are added as "meetings_tab_2"; picking tab 0
        // later hides records and shows contacts. The commit runs even when the same tab is picked
        // again, which gives an empty transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentList.get(position);
        if (this.fragment != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(this.fragment).add(R.id.meeting_contact_frag_bottom_layout, fragment, "meetings_tab_" + position);
            } else {
                ft.hide(this.fragment).show(fragment);
            }
            this.fragment = fragment;
        }
        ft.commit();
    }

    private void init(View view) {
        meeting_contact_frag_radiogroup = (RadioGroup) view.findViewById(R.id.meeting_contact_frag_radiogroup);
        meeting_contact_frag_radiogroup.setOnCheckedChangeListener(this);
        fragmentManager = getChildFragmentManager();
        fragment = new Fragment(); // 空类型Fragment 用于第一次显示时隐藏
        fragmentList = new ArrayList<>();
        // Children kept by the child manager from an earlier view are reused rather than added again.
        contactFrag = (MeetingsContactFrag) fragmentManager.findFragmentByTag("meetings_tab_0");
        if (contactFrag == null) {
            contactFrag = new MeetingsContactFrag();
        }
        groupFrag = (MeetingsGroupFrag) fragmentManager.findFragmentByTag("meetings_tab_1");
        if (groupFrag == null) {
            groupFrag = new MeetingsGroupFrag();
        }
        recordFrag = (MeetingsRecordFrag) fragmentManager.findFragmentByTag("meetings_tab_2");
        if (recordFrag == null) {
            recordFrag = new MeetingsRecordFrag();
        }
        fragmentList.add(contactFrag);
        fragmentList.add(groupFrag);
        fragmentList.add(recordFrag);

        // Reused children may still be in the shown state. this.fragment is a fresh placeholder,
        // so addFragmentStack would not hide them, and they are hidden here first.
        FragmentTransaction hideTx = fragmentManager.beginTransaction();
        for (Fragment f : fragmentList) {
            if (f.isAdded()) {
                hideTx.hide(f);
            }
        }
        hideTx.commit();

        // The contacts tab is shown on creation; the radio group's checked state is not set here.
        addFragmentStack(0);

        top_frag_icon_1 = (ImageView) view.findViewById(R.id.top_frag_icon_1);
        top_frag_icon_2 = (ImageView) view.findViewById(R.id.top_frag_icon_2);
        top_frag_icon_1.setOnClickListener(this);
        top_frag_icon_2.setOnClickListener(this);

        meeting_frag_gridview = (GridView) view.findViewById(R.id.meeting_frag_gridview);
        checkedList = new ArrayList<Member>();
        checkedAdapter = new ContactCheckedAdapter(getActivity(), checkedList);
        meeting_frag_gridview.setAdapter(checkedAdapter);
        meeting_frag_gridview.setOnItemClickListener(this);
        // Scrolls to the end of the grid; the list is still empty at this point.
        meeting_frag_gridview.setSelection(checkedList.size());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.contact_list_rdo:
                addFragmentStack(0);
                break;
            case R.id.favorite_group_rdo:
                addFragmentStack(1);
                break;
            case R.id.meeting_record_rdo:
                addFragmentStack(2);
                break;
        }
    }

    /**
     * 全部清空
     */
    public void clearAll() {
        contactFrag.clearSelect();
        groupFrag.clearSelect();
        recordFrag.clearSelect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_frag_icon_1:
                // The phones of every grid member are sent to the dial plate as the "checkNumbers"
                // extra.
                checkNumbers = new ArrayList<String>();
                for (int i = 0; i < checkedList.size(); i++) {
                    checkNumbers.add(checkedList.get(i).getPhone());
                }
                intent = new Intent(getActivity(), DialPlate.class);
                intent.putExtra("checkNumbers", checkNumbers);
                // The member picked there comes back under REQUEST_CODE_ADD_CUSTOM_NUM.
                startActivityForResult(intent, REQUEST_CODE_ADD_CUSTOM_NUM);
                break;
            case R.id.top_frag_icon_2:
                // Starts the chain getUserInfo → setConferenceTitle → conferenceInvite.
                getUserInfo();
                break;
        }
    }


    /**
     * 发起多方通话邀请
     */
    private void conferenceInvite() {
        // Builds indexed form fields from lastCheckedContacts and then appends the host's mobile
        // one index past the last contact, with no name. Example: with two contacts it sends
        // phone[0], name[0], phone[1], name[1], and phone[2] set to the user's own mobile.
        int memberNum = MeetingsContactFrag.lastCheckedContacts.size();
        AjaxParams ajaxParams = new AjaxParams();
        user = RaldaRoApplication.getInstance().userAcount;
        token = RaldaRoApplication.getInstance().token;
        ajaxParams.put("user", user);
        ajaxParams.put("token", token);
        ajaxParams.put("title", title);
        for (int i = 0; i < memberNum; i++) {
            phone = "phone[" + i + "]";
            name = "name[" + i + "]";

            Member contact = MeetingsContactFrag.lastCheckedContacts.get(i);
            ajaxParams.put(phone, MatchUtil.ReplaceNumeric(contact.getPhone()));
            ajaxParams.put(name, contact.getUser_name());
        }
        ajaxParams.put("phone[" + memberNum + "]", userInfo.getMobile());
        HttpInvoke.getInstance().conferenceInvite(ajaxParams, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String httpResult) {
                // Only HTTP 200 together with a success value of "true" opens the meeting screen.
                // Other outcomes go to msgError or httpError.
                if (statusCode == 200) {
                    meeting = (Meeting) ParseJson.fromJson(httpResult, Meeting.class);
                    if ("true".equals(meeting.getSuccess())) {
                        intent = new Intent(getActivity(), HoldingMeetingActivity.class);
                        intent.putExtra("no", meeting.getConf_no());
                        intent.putExtra("members", MeetingsContactFrag.lastCheckedContacts);
                        intent.putExtra("title", title);
                        // When that screen returns, onActivityResult clears all three tabs.
                        startActivityForResult(intent, REQUEST_CODE_START_MEETING);
                    } else {
                        msgError(meeting);
                    }
                } else {
                    httpError(statusCode, httpResult);
                }
            }
        });
    }

    /**
     * 设置会议主题
     */
    private void setConferenceTitle() {
        // At least one chosen contact is required. The title is the current date formatted by
        // TimeUtil, and the empty check covers a formatting result with no text.
        if (MeetingsContactFrag.lastCheckedContacts.isEmpty()) {
            showMessageDialog(getActivity(), "请选择参与多方通话的人员");
        } else {
            title = TimeUtil.formatDate2String(new Date());
            if (TextUtils.isEmpty(title)) {
                showMessageDialog(getActivity(), "请设置此次会议主题");
            } else {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                // Only the positive button sends the invite; the negative button
                                // just closes the dialog.
                                conferenceInvite();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(getActivity()).setTitle(R.string.set_conf_title)
                        .setMessage(R.string.start_conference_notice).setPositiveButton("确定", listener)
                        .setNegativeButton("取消", listener).show();
            }

        }
    }


    @Override
    public void getMainAdapter(List<Member> checkedList) {
        // The grid then holds the caller's list object itself. Later grid clicks read from that
        // list, and returned members are appended to it.
        this.checkedList = checkedList;

        checkedAdapter.updateData(this.checkedList);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Toggles the cell's mark and toggles the member in the invite list only. The member stays
        // in the grid, so a cleared mark removes that person from the invite but not from the
        // grid.
        contact_checked_status = (CheckedTextView) view.findViewById(R.id.contact_checked_status);
        contact_checked_status.toggle();
        if (MeetingsContactFrag.lastCheckedContacts.contains(checkedList.get(position))) {
            MeetingsContactFrag.lastCheckedContacts.remove(checkedList.get(position));
        } else {
            MeetingsContactFrag.lastCheckedContacts.add(checkedList.get(position));
        }
    }


    /**
     * 接收返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_START_MEETING:
                // Runs for any result code, so leaving the meeting screen in any way resets the
                // selections in all tabs.
                groupFrag.clearSelect();
                contactFrag.clearSelect();
                recordFrag.clearSelect();
                break;
            case REQUEST_CODE_ADD_CUSTOM_NUM:
                // The "member" extra is read only on RESULT_OK, and the member is added to both
                // the grid and the invite list.
                if (resultCode == Activity.RESULT_OK) {
                    Member member = data.getParcelableExtra("member");
                    checkedList.add(member);
                    MeetingsContactFrag.lastCheckedContacts.add(member);
                    checkedAdapter.updateData(checkedList);
                }
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        user = RaldaRoApplication.getInstance().userAcount;
        token = RaldaRoApplication.getInstance().token;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user", user);
        ajaxParams.put("token", token);
        // 加载用户信息
        HttpInvoke.getInstance().getUserInfo(ajaxParams, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String httpResult) {
                // The answer can arrive after the user has left the screen.
                if (!isAdded())
                    return;
                if (statusCode == 200) {
                    userInfo = (UserInfo) ParseJson.fromJson(httpResult, UserInfo.class);
                    // A success value of "true" goes on to the title and confirm step; any other
                    // value goes to msgError.
                    if ("true".equals(userInfo.getSuccess())) {
                        setConferenceTitle();
                    } else {
                        msgError(userInfo);
                    }
                } else {
                    httpError(statusCode, httpResult);
                }
            }
        });
    }


}
