/*
 * Process-wide holder for two member lists, reached through a lazily created singleton; instance()
 * is synchronized so concurrent first calls build only one object.
 */
package com.raldaro.util;

import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 会议成员保存
 */
public class ContactsMemberSave {
    private static ContactsMemberSave meetingMemberSave;
    private List<Member> meetingMemberList;
    private List<Member> newMemberList;
    private int bookingtime = 60;//会议持续时间
    private int type;

    private ContactsMemberSave() {
        initList();
    }

    public static synchronized ContactsMemberSave instance() {
        if (meetingMemberSave == null) {
            meetingMemberSave = new ContactsMemberSave();
        }
        return meetingMemberSave;
    }

    private void initList() {
        meetingMemberList = new ArrayList<>();
        newMemberList = new ArrayList<>();
    }

    /**
     * Returns the live list, so a caller's additions and removals change the state every other
     * caller sees; the setter replaces the reference outright.
     */
    public List<Member> getMeetingMemberList() {
        return meetingMemberList;
    }

    public void setMeetingMemberList(List<Member> meetingMemberList) {
        this.meetingMemberList = meetingMemberList;
    }

    public List<Member> getNewMemberList() {
        return newMemberList;
    }

    public void setNewMemberList(List<Member> newMemberList) {
        this.newMemberList = newMemberList;
    }
}
