/*
 * Maps one page of the meeting list: count and items together, each null when the reply omits it.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 会议记录列表 (/conf/listmeeting)
 */
public class MeetingRecordList extends ResultBean {

    /**
     * A string, so parse it before comparing it with items.size().
     */
    private String count;//本页记录数
    private List<MeetingRecord> items;//会议记录

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MeetingRecord> getItems() {
        return items;
    }

    public void setItems(List<MeetingRecord> items) {
        this.items = items;
    }

}
