/*
 * Splits a flat member list into pages of at most onePageMembersCount and keeps one
 * LauncherMeetingMembersFragment per page for a pager. Pages are built only in
 * calcNeed2AttachFragmentCount, which runs when the drag listener is set and after every list
 * edit; the constructor builds none, so getCount is 0 until setOnMemberDragListener is called. The
 * click listener is handed to fragments only during that rebuild, so it should be set first. The
 * list given to the constructor is kept and edited in place.
 */
package com.raldaro.android.ui.calls;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raldaro.entity.Member;

import java.util.ArrayList;
import java.util.List;

public class LauncherMeetingActivityMembersPagerAdapter extends FragmentStatePagerAdapter {
    private List<LauncherMeetingMembersFragment> meetingMembersFragmentList;
    private List<LauncherMeetingMembersFragment.MembersBean> allMembersBeanList;
    private int onePageMembersCount;//每页显示多少个人员

    public List<LauncherMeetingMembersFragment.MembersBean> getAllMembersBeanList() {
        return allMembersBeanList;
    }

    private LauncherMeetingMembersFragment.OnMemberClickListener onMemberClickListener;

    public void setOnMemberClickListener(LauncherMeetingMembersFragment.OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    public LauncherMeetingActivityMembersPagerAdapter(FragmentManager fm, List<LauncherMeetingMembersFragment.MembersBean> allMembersBeanList, int onePageMembersCount) {
        super(fm);
        // Kept as the caller's own list, so edits here are visible to the caller and through
        // getAllMembersBeanList.
        this.allMembersBeanList = allMembersBeanList;
        this.meetingMembersFragmentList = new ArrayList<>();
        this.onePageMembersCount = onePageMembersCount;
    }

    private LauncherMeetingMembersFragment.OnMemberDragListener onMemberDragListener;


    public void setOnMemberDragListener(LauncherMeetingMembersFragment.OnMemberDragListener onMemberDragListener) {
        this.onMemberDragListener = onMemberDragListener;
        calcNeed2AttachFragmentCount();
    }

    //计算应该生成多少个Fragment
    private void calcNeed2AttachFragmentCount() {
        // Rebuilds every page from scratch, working on a copy so the shared list is untouched.
        meetingMembersFragmentList.clear();
        List<LauncherMeetingMembersFragment.MembersBean> temp = new ArrayList<>(allMembersBeanList);
        while (!temp.isEmpty()) {
            ArrayList<LauncherMeetingMembersFragment.MembersBean> currentFragmentMembers = new ArrayList<>();
            while (currentFragmentMembers.size() <= onePageMembersCount) {
                if (temp.isEmpty()) {
                    break;
                }
                LauncherMeetingMembersFragment.MembersBean bean = temp.get(0);
                currentFragmentMembers.add(bean);
                temp.remove(bean);
                // A page is emitted once it is full or the members run out: seven members at three
                // per page give pages of 3, 3 and 1.
                if (currentFragmentMembers.size() == onePageMembersCount || temp.isEmpty()) {
                    meetingMembersFragmentList.add(LauncherMeetingMembersFragment.newInstance(currentFragmentMembers));
                    // Each fragment gets the drag listener together with its own page index.
                    meetingMembersFragmentList.get(meetingMembersFragmentList.size() - 1).setOnMemberDragListener(onMemberDragListener, meetingMembersFragmentList.size() - 1);
                    meetingMembersFragmentList.get(meetingMembersFragmentList.size() - 1).setOnMemberClickListener(onMemberClickListener);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and refetch every page after notifyDataSetChanged, since pages are
        // new objects each rebuild.
        return POSITION_NONE;
    }

    @Override
    public LauncherMeetingMembersFragment getItem(int position) {
        return meetingMembersFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return meetingMembersFragmentList.size();
    }

    public void deleteItem(LauncherMeetingMembersFragment.MembersBean membersBean) {
        allMembersBeanList.remove(membersBean);
        calcNeed2AttachFragmentCount();
    }

    public void addItems(ArrayList<Member> membersBeans) {
        // Inserts before the last entry: [A,B,C] plus [X] becomes [A,B,X,C]; the list needs at
        // least one entry.
        allMembersBeanList.addAll(allMembersBeanList.size() - 1, membersBeans);
        calcNeed2AttachFragmentCount();
    }

    public void addAllItems(ArrayList<Member> membersBeans) {
        allMembersBeanList.clear();
        // Replaces the whole list, then rebuilds the pages.
        allMembersBeanList.addAll(membersBeans);
        calcNeed2AttachFragmentCount();
    }
}
