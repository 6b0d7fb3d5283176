/*
 * A contact or participant with a name, a phone and an index letter, compared by phone alone.
 * equals and hashCode both normalise the phone through MatchUtil.ReplaceNumeric, so sets and lists
 * treat formatted variants of one number as one member. It is Parcelable so that Group can write
 * its members list, and setPhone returns the member so calls can be chained.
 */
package com.raldaro.teleconference.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldaro.teleconference.util.MatchUtil;

/**
 * 会议/联系人组成员: 姓名、电话, 以及通讯录排序用的首字母.
 * 两个成员的电话只差空格、横线等非数字字符时视为同一成员.
 */
public class Member implements Parcelable {

    private String user_name;//姓名
    private String phone;//电话
    private String sortLetters;//拼音首字母, 非字母为"#"

    public Member() {
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public Member setPhone(String phone) {
        this.phone = phone;
        // Returning this allows new Member().setPhone(p) in one expression.
        return this;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Member)) {
            return false;
        }
        String other = ((Member) o).phone;
        if (phone == null || other == null) {
            // With a null phone on either side, the two are equal only when both are null.
            return phone == other;
        }
        return MatchUtil.ReplaceNumeric(phone).equals(MatchUtil.ReplaceNumeric(other));
    }

    @Override
    public int hashCode() {
        // Hashes the same normalised form that equals compares, so equal members share a hash; a
        // null phone gives 0.
        return phone == null ? 0 : MatchUtil.ReplaceNumeric(phone).hashCode();
    }

    @Override
    public String toString() {
        return "Member [user_name=" + user_name + ", phone=" + phone + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: name, phone, sortLetters.
        dest.writeString(user_name);
        dest.writeString(phone);
        dest.writeString(sortLetters);
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }

        @Override
        public Member createFromParcel(Parcel source) {
            Member member = new Member();
            member.user_name = source.readString();
            member.phone = source.readString();
            member.sortLetters = source.readString();
            return member;
        }
    };
}
