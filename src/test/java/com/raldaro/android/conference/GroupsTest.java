/*
 * Tests saved groups from the call tab and the personal center. Fixtures come from group(), which
 * writes rows to the server's "groups" table, and the results are read back with groups() and
 * members() to see what the app saved. The phone book from the base class holds spaced and dashed
 * numbers, so the saved phones show how the app stores them. Each test signs in first, then moves
 * through picker, editor and meeting screens, using host.waitFor to wait for each screen.
 */
package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.AddGroupActivity;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.android.ui.calls.ContactsCopyActivity;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.android.ui.calls.TempGroupMemberActivity;
import com.raldaro.android.ui.personalcenter.CommonGroupListActivity;
import com.raldaro.android.ui.personalcenter.LookCommonGroupActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Saved groups. */
public class GroupsTest extends ConferenceTestCase {

    private List<Map<String, Object>> groups() {
        // The rows are read from the server each time, so the assertions below see whatever the
        // app has saved.
        return server.store().table("groups");
    }

    @Test
    public void newGroupFromTheCallTabKeepsEveryPickedMember() {
        openCallTab(user(ME, "secret1"));
        // With no saved groups, position 0 is the new-group tile, which opens the contact picker.
        host.clickItem(R.id.main_hlv_group, 0);
        host.waitFor(ContactsActivity.class);
        assertEquals("下一步", host.text(R.id.next_step_btn));
        host.click(R.id.next_step_btn);
        // Going on with nobody picked is refused with a toast, and the picker stays open.
        assertEquals("请选择小组成员！", host.toast());
        pick(R.id.contact_lv, "张三");
        pick(R.id.contact_lv, "李四");
        pick(R.id.contact_lv, "Alice");
        host.click(R.id.next_step_btn);
        host.waitFor(AddGroupActivity.class);
        // The editor keeps the members in the order they were picked.
        assertEquals(Arrays.asList("张三", "李四", "Alice"), names(R.id.new_group_member_gv, R.id.meet_member_name_tv));

        host.menu(R.id.menu_action_confirm);
        // Saving without a group name is refused with a toast.
        assertEquals("请输入组名称！", host.toast());
        host.type(R.id.new_group_name_et, "项目组");
        host.menu(R.id.menu_action_confirm);
        host.waitFor(MainActivity.class);

        assertEquals(1, groups().size());
        assertEquals("项目组", groups().get(0).get("name"));
        // Numbers saved from the phone book lose their spacing and dashes: "139 0000 0002" is
        // stored as "13900000002".
        assertEquals(Arrays.asList("张三:13900000002", "李四:13900000003", "Alice:13900000004"), members(groups().get(0)));
        host.click(R.id.main_call_iv);
        host.settle();
        assertEquals(Arrays.asList("项目组", "新建小组"), names(R.id.main_hlv_group, R.id.item_group_name_tv));
    }

    @Test
    public void savedGroupTakesOneMoreAndStartsTheMeeting() {
        group("产品组", "张三", "13900000002", "李四", "13900000003");
        openCallTab(user(ME, "secret1"));
        // Now position 0 is the saved group, and it opens the member screen for a one-off meeting.
        host.clickItem(R.id.main_hlv_group, 0);
        host.waitFor(TempGroupMemberActivity.class);
        host.settle();
        assertEquals("产品组", host.text(R.id.tv_group_name));
        assertEquals(Arrays.asList("张三", "李四", "添加"), names(R.id.dialog_meeting_member_gv, R.id.meet_member_name_tv));

        // Position 2 is the add tile, which follows the group's two members.
        host.clickItem(R.id.dialog_meeting_member_gv, 2);
        host.waitFor(ContactsCopyActivity.class);
        pick(R.id.contact_lv, "Alice");
        host.click(R.id.next_step_btn);
        host.waitFor(TempGroupMemberActivity.class);
        // The newly picked member goes in before the add tile.
        assertEquals(Arrays.asList("张三", "李四", "Alice", "添加"), names(R.id.dialog_meeting_member_gv, R.id.meet_member_name_tv));

        host.click(R.id.launch_meeting_btn);
        // Starting a meeting asks for confirmation; the positive button goes ahead.
        host.click(R.id.dialog_two_positive_btn);
        host.waitFor(LauncherMeetingActivity.class);
        // The switch dials ME and all three members, including the one added only for this
        // meeting.
        awaitLines(meeting(), ME + ":enter", "13900000002:enter", "13900000003:enter", "13900000004:enter");
        awaitGrid("张三", "", "李四", "", "Alice", "");
    }

    /** Starting is called off once: the meeting then still dials the whole group. */
    @Test
    public void savedGroupStartedAfterACancelKeepsItsMembers() {
        group("产品组", "张三", "13900000002", "李四", "13900000003");
        openCallTab(user(ME, "secret1"));
        host.clickItem(R.id.main_hlv_group, 0);
        host.waitFor(TempGroupMemberActivity.class);
        host.settle();
        host.click(R.id.launch_meeting_btn);
        // The neutral button calls the start off; the second attempt must still dial both saved
        // members.
        host.click(R.id.dialog_two_neutral_btn);
        host.click(R.id.launch_meeting_btn);
        host.click(R.id.dialog_two_positive_btn);
        host.waitFor(LauncherMeetingActivity.class);
        awaitLines(meeting(), ME + ":enter", "13900000002:enter", "13900000003:enter");
    }

    /** In the group editor the add tile hands on every member, also a second time. */
    @Test
    public void editedGroupOpensThePickerTwiceWithItsMembers() {
        group("产品组", "张三", "13900000002", "李四", "13900000003");
        startSignedIn(user(ME, "secret1"));
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_all_groups);
        host.waitFor(CommonGroupListActivity.class);
        host.settle();
        // Position 1 opens the first group shown; groupListOpensAGroupAndEditsIt opens the group
        // named first from the same position.
        host.clickItem(R.id.lv_common_group, 1);
        host.waitFor(LookCommonGroupActivity.class);
        host.settle();
        host.menu(R.id.menu_action_edit);
        // The loop runs twice because the add tile must hand on the members again after the picker
        // was left once.
        for (int i = 0; i < 2; i++) {
            host.waitFor(AddGroupActivity.class);
            host.clickItem(R.id.new_group_member_gv, 2);
            host.waitFor(ContactsActivity.class);
            // The picker's count shows the two members handed on from the editor.
            assertEquals("2人", host.text(R.id.meeting_number_tv));
            host.back();
        }
    }

    @Test
    public void groupListOpensAGroupAndEditsIt() {
        Map<String, Object> g = group("产品组", "张三", "13900000002", "李四", "13900000003");
        group("市场部", "Alice", "13900000004");
        startSignedIn(user(ME, "secret1"));
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_all_groups);
        host.waitFor(CommonGroupListActivity.class);
        host.settle();
        assertEquals(Arrays.asList("产品组", "市场部"), names(R.id.lv_common_group, R.id.common_gname));
        // A row's member line joins the member names with "、".
        assertEquals(Arrays.asList("张三、李四", "Alice"), names(R.id.lv_common_group, R.id.common_gmember));
        // Typing in this field on the list screen filters the groups by name, so only 市场部 stays.
        host.type(R.id.new_group_name_et, "市场");
        assertEquals(Arrays.asList("市场部"), names(R.id.lv_common_group, R.id.common_gname));
        // the row that showed 产品组 now shows 市场部: one initial, the second tile blank
        ViewGroup list = (ViewGroup) host.view(R.id.lv_common_group);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows that have the second tile are counted, and exactly one should be left
            // after the filter.
            if (row.findViewById(R.id.item_member2) != null) {
                rows++;
                assertEquals("A", ((TextView) row.findViewById(R.id.item_member1)).getText().toString());
                // Alice's group has one member, so the first tile shows her initial "A" and the
                // second is blank.
                assertEquals("", ((TextView) row.findViewById(R.id.item_member2)).getText().toString());
            }
        }
        assertEquals(1, rows);
        // The filter is cleared so that position 1 again opens 产品组.
        host.type(R.id.new_group_name_et, "");

        host.clickItem(R.id.lv_common_group, 1);
        host.waitFor(LookCommonGroupActivity.class);
        host.settle();
        assertEquals("产品组", host.text(R.id.tv_group_name));
        assertEquals(Arrays.asList("张三", "李四"), names(R.id.new_group_member_gv, R.id.meet_member_name_tv));

        host.menu(R.id.menu_action_edit);
        host.waitFor(AddGroupActivity.class);
        assertEquals("产品组", host.text(R.id.new_group_name_et));
        assertEquals(Arrays.asList("张三", "李四", "添加"), names(R.id.new_group_member_gv, R.id.meet_member_name_tv));
        // The member is dragged onto the bin and let go there, which removes it from the editor.
        dragToBin(R.id.new_group_member_gv, "李四", true);
        assertEquals(Arrays.asList("张三", "添加"), names(R.id.new_group_member_gv, R.id.meet_member_name_tv));
        host.type(R.id.new_group_name_et, "产品二组");
        host.menu(R.id.menu_action_confirm);
        host.waitFor(LookCommonGroupActivity.class);
        host.settle();

        // The edit changes the same stored row: g holds the new name and the remaining member, and
        // the table still holds two groups.
        assertEquals("产品二组", g.get("name"));
        assertEquals(Arrays.asList("张三:13900000002"), members(g));
        assertEquals(2, groups().size());
        assertEquals("产品二组", host.text(R.id.tv_group_name));
        assertEquals(Arrays.asList("张三"), names(R.id.new_group_member_gv, R.id.meet_member_name_tv));

        // the server keeps no group without members
        host.menu(R.id.menu_action_edit);
        host.waitFor(AddGroupActivity.class);
        assertEquals("产品二组", host.text(R.id.new_group_name_et));
        // The group's last member is removed and the group is saved, which the editor should
        // refuse.
        dragToBin(R.id.new_group_member_gv, "张三", true);
        host.menu(R.id.menu_action_confirm);
        host.settle();
        assertEquals("请添加小组成员！", host.toast());
        // The refusal keeps the editor open, and the stored row still holds 张三.
        host.top(AddGroupActivity.class);
        assertEquals(Arrays.asList("张三:13900000002"), members(g));
    }
}
