/*
 * A saved contact group that can pass between Android components as a Parcel: writeToParcel writes
 * id, name and the member list, and CREATOR reads them back in the same order.
 */
package com.raldaro.teleconference.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 常用联系人组
 */
public class Group implements Parcelable {

    private String id;//组ID
    private String name;//组名
    private ArrayList<Member> members;//组成员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Each Member is written through its own Parcelable code, so Member's field order matters
        // here as well.
        dest.writeList(members);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }

        @Override
        public Group createFromParcel(Parcel source) {
            Group bean = new Group();
            bean.id = source.readString();
            bean.name = source.readString();
            // readList fills a freshly created list, so an unparceled group never has a null
            // members list, even if null was written.
            bean.members = new ArrayList<Member>();
            source.readList(bean.members, Member.class.getClassLoader());
            return bean;
        }
    };
}
