/*
 * Holds a contact-group query result, made of the inherited ResultBean status fields plus a group
 * count and a list of Group, and lets it pass between Android components as a Parcelable.
 * writeToParcel and CREATOR must stay in step: both handle count first, then the list. Only these
 * two fields are parceled, so the inherited status fields come back unset.
 */
package com.raldaro.teleconference.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupList extends ResultBean implements Parcelable {
    /**
     * Total kept as text from the response; it is not checked against items.size().
     */
    private String count;//联系人组总数
    private ArrayList<Group> items;

    public String getCount() {
        return count;
    }


    public void setCount(String count) {
        this.count = count;
    }


    public ArrayList<Group> getItems() {
        return items;
    }


    public void setItems(ArrayList<Group> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "GroupList [count=" + count + ", items=" + items + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeList(items);
    }

    public static final Creator<GroupList> CREATOR = new Creator<GroupList>() {
        @Override
        public GroupList[] newArray(int size) {
            GroupList[] arr = new GroupList[size];
            return arr;
        }

        @Override
        public GroupList createFromParcel(Parcel source) {
            GroupList list = new GroupList();
            list.setCount(source.readString());
            ArrayList<Group> news = new ArrayList<Group>();
            list.setItems(news);
            // readList fills an existing list instead of returning one, so an empty list is set
            // first; Group's class loader lets the elements be rebuilt.
            source.readList(list.getItems(), Group.class.getClassLoader());
            return list;
        }
    };
}
