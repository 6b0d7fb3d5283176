/*
 * Adds the returned list of MeetingAddMember entries to the common response status; the list is
 * null until setItems is called.
 */
package com.raldaro.teleconference.entity;

import java.util.ArrayList;

/**
 * 会议发起人添加 会议成员结果
 */
public class MeetingAdd extends ResultBean {
    private ArrayList<MeetingAddMember> items;//成员
    public ArrayList<MeetingAddMember> getItems() {
        return items;
    }

    public void setItems(ArrayList<MeetingAddMember> items) {
        this.items = items;
    }

}
