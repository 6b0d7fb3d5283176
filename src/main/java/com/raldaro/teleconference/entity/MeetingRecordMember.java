/*
 * A name and phone pair for a meeting detail's member list; unlike Member, it defines no equality
 * and is not Parcelable.
 */
package com.raldaro.teleconference.entity;

/**
 * 会议记录中的成员
 */
public class MeetingRecordMember {

    private String name;//姓名
    private String phone;//电话

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
