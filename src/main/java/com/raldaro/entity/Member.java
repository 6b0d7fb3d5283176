package com.raldaro.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldaro.android.ui.calls.LauncherMeetingMembersFragment;

/**
 * Class Note:
 * 会议/群组成员: 编号、电话、姓名, 以及选中、在线状态和头像
 */
public class Member implements LauncherMeetingMembersFragment.MembersBean {

    private String id;
    private String phone;
    private String user_name;
    private String sortLetters;
    private boolean isChecked;
    private boolean isOnline;
    private int headResId;

    public Member() {
    }

    protected Member(Parcel in) {
        id = in.readString();
        phone = in.readString();
        user_name = in.readString();
        sortLetters = in.readString();
        isChecked = in.readByte() != 0;
        isOnline = in.readByte() != 0;
        headResId = in.readInt();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(phone);
        dest.writeString(user_name);
        dest.writeString(sortLetters);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeInt(headResId);
    }

    public void setId(String id) {
        this.id = id;
    }

    public Member setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setHeadResId(int headResId) {
        this.headResId = headResId;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * 0 表示没有头像图片, 显示姓名首字
     */
    @Override
    public int membersHeadResId() {
        return headResId;
    }

    @Override
    public String membersName() {
        return user_name;
    }

    /**
     * 同一电话号码即为同一成员
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Member)) return false;
        Member member = (Member) o;
        return phone != null ? phone.equals(member.phone) : member.phone == null;
    }

    @Override
    public int hashCode() {
        return phone != null ? phone.hashCode() : 0;
    }
}
