/*
 * Plain holder for one conference participant's state as sent by the server, with one getter and
 * setter per field. Every field is a String, including flags, volume levels and the
 * elapsed-seconds timer, so callers compare text and parse numbers themselves; fields the server
 * omits stay null.
 */
package com.raldaro.teleconference.entity;

//会议联系人成员
public class MeetingMember {
    private String confno; //会议ID(仅查询MEMBER时返回)
    private String memberid;//成员ID
    private String name;//联系人姓名
    private String phonenum;//联系人电话号码
    /**
     * Flags such as this one hold the text "0" or "1"; comparing with "1".equals(value) also copes
     * with a null field.
     */
    private String moderator;//是否主持人，0-否，1-是
    private String invite;//接受邀请状态，0-未响应，1-接受邀请
    private String hands;//举手状态，0-未举手，1-举手
    private String muted;// 是否禁音，0-未禁音，1-禁音
    private String moh;// 是否听音乐，0-不听音乐，1-听音乐
    /**
     * The sound, volume and speaker levels are text too, and their scale is set by the server, not
     * checked here.
     */
    private String sound;//   音量，0-最大1-最小
    private String volume;//1-最大
    private String speaker; //0-最小，当前发言人极大值
    private String talking; //是否正在发言，0-未发言，1-在发言
    /**
     * Seconds as text; Integer.parseInt is needed before arithmetic and throws on null or
     * non-digit values.
     */
    private String elapse;//计时器，当前秒数值

    public String getConfno() {
        return confno;
    }

    public void setConfno(String confno) {
        this.confno = confno;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getModerator() {
        return moderator;
    }

    public void setModerator(String moderator) {
        this.moderator = moderator;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getHands() {
        return hands;
    }

    public void setHands(String hands) {
        this.hands = hands;
    }

    public String getMuted() {
        return muted;
    }

    public void setMuted(String muted) {
        this.muted = muted;
    }

    public String getMoh() {
        return moh;
    }

    public void setMoh(String moh) {
        this.moh = moh;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getTalking() {
        return talking;
    }

    public void setTalking(String talking) {
        this.talking = talking;
    }

    public String getElapse() {
        return elapse;
    }

    public void setElapse(String elapse) {
        this.elapse = elapse;
    }
}
