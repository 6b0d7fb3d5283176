/*
 * Per-number result when adding members: the ResultBean status fields plus the phone they refer
 * to.
 */
package com.raldaro.teleconference.entity;

/**
 * 添加会议成员时单个号码的结果
 */
public class MeetingAddMember extends ResultBean {

    private String phone;//成员电话

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
