/*
 * Holds two member lists, the meeting members and the new members, and both start empty. Setters
 * replace a list reference, and getters return the held list itself, so changes made through a
 * returned list change this presenter's state.
 */
package com.raldaro.presenter;

import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

public class ContactsPersenter {

    private List<Member> meetingMemberList;
    private List<Member> newMemberList;


    public ContactsPersenter(){
        initList();
    }

    private void initList() {
        meetingMemberList = new ArrayList<Member>();
        newMemberList = new ArrayList<Member>();
    }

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
