/*
 * One entry of the meeting list; because equals and hashCode use id alone, a list or set
 * recognises a refreshed copy of the same meeting even when its title or members changed.
 */
package com.raldaro.teleconference.entity;

import java.util.List;

/**
 * 会议记录 (/conf/listmeeting 的一项); 同一会议(id相同)视为同一记录.
 */
public class MeetingRecord {

    private String id;//会议记录ID
    private String title;//会议主题
    /**
     * Seconds as text; e.g. "125" must be parsed before it can be shown as 2:05.
     */
    private String duration;//时长(秒)
    private String begin_date;//开始时间
    private List<Member> members;//参会成员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MeetingRecord)) {
            return false;
        }
        String other = ((MeetingRecord) o).id;
        // Records with null ids equal each other; a null id never equals a non-null one.
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
