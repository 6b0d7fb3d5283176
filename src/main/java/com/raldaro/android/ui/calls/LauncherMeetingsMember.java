/*
 * Parcelable value carrying a member's head drawable id and display name, so lists of it can go
 * into a fragment's argument Bundle and be rebuilt later.
 */
package com.raldaro.android.ui.calls;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class LauncherMeetingsMember implements LauncherMeetingMembersFragment.MembersBean{

    private int headResId;
    private String name;

    /**
     * Reads fields in the same order writeToParcel writes them, int then string; changing one
     * order without the other corrupts the rebuilt object.
     */
    protected LauncherMeetingsMember(Parcel in) {
        headResId = in.readInt();
        name = in.readString();
    }

    public LauncherMeetingsMember(int headResId, String name) {
        this.headResId = headResId;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(headResId);
        parcel.writeString(name);
    }

    /**
     * Android uses this to rebuild instances, for example when a Bundle list of them is read back.
     */
    public static final Parcelable.Creator<LauncherMeetingsMember> CREATOR = new Parcelable.Creator<LauncherMeetingsMember>() {
        @Override
        public LauncherMeetingsMember createFromParcel(Parcel in) {
            return new LauncherMeetingsMember(in);
        }

        @Override
        public LauncherMeetingsMember[] newArray(int size) {
            return new LauncherMeetingsMember[size];
        }
    };

    @Override
    public int membersHeadResId() {
        return headResId;
    }

    @Override
    public String membersName() {
        return name;
    }
}
