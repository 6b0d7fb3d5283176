/*
 * One event entry holding the action string, the conference number and the member's phone, all
 * taken as received.
 */
package com.raldaro.teleconference.entity;

/**
 * 会议事件: 成员进入、离开、被踢出, 会议结束
 */
public class EventMember {

    private String action;//MemberEnter/MemberLeave/MemberKicked/ConferenceStopped
    /**
     * An int, so a missing meeting id reads as 0 rather than null.
     */
    private int meeting_id;//会议号
    private String phonenum;//成员电话

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

}
