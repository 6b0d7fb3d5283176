/*
 * Pairs a phone number with a send time, both plain strings with no format enforced; _id has no
 * getter or setter.
 */
package com.raldaro.teleconference.entity;

public class MatchCodeTimes {
    private int _id;
    private String phoneNumber;
    private String sendTime;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
