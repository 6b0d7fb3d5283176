/*
 * Maps the meeting-detail reply: the meeting's title, start time and duration sit beside an items
 * list of MeetingRecordMember, all on the ResultBean itself rather than in a nested res.
 */
package com.raldaro.teleconference.entity;

import java.util.ArrayList;

/**
 * 会议记录详情 (/conf/listmeetingmember)
 */
public class MeetingRecordDetail extends ResultBean {

    private String title;//会议主题
    private String begin_date;//开始时间
    /**
     * Seconds stored as a string, like MeetingRecord.duration; parse it before doing arithmetic.
     */
    private String duration;//时长(秒)
    private ArrayList<MeetingRecordMember> items;//成员

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<MeetingRecordMember> getItems() {
        return items;
    }

    public void setItems(ArrayList<MeetingRecordMember> items) {
        this.items = items;
    }

}
