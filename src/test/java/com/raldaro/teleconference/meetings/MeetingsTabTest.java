/*
 * Exercises the meetings tab of the main screen. Members are picked from the phone book, saved
 * groups, past meetings and the dial plate; then a meeting is started. The test compares the
 * picked list with the switch's member set and with the meeting screen's heads. picked reads the
 * Member items of the grid adapter and uses the number when a member has no name. The user's own
 * number is never in the picked list, but it is among the switch's members after each start shown
 * here.
 */
package com.raldaro.teleconference.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.meetings.DialPlate;
import com.raldaro.teleconference.ui.main.meetings.HoldingMeetingActivity;
import com.raldaro.teleconference.ui.main.meetings.group.GroupDetail;
import com.raldaro.teleconference.ui.main.usercenter.MeetingRecordDetail;
import com.raldaro.teleconference.ui.widget.CircleLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The meetings tab. Members are picked from the phone book, a saved group, a past meeting
 * and numbers typed on the dial plate; starting the meeting has the switch dial them and the user.
 */
public class MeetingsTabTest extends TeleTestCase {

    /**
     * Keypad button ids indexed by digit, so KEYS[c - '0'] maps the characters '0' to '9' to their
     * keys.
     */
    private static final int[] KEYS = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5,
            R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};

    /** The names (or numbers) in the grid of picked members. */
    private List<String> picked() {
        GridView grid = shown(R.id.meeting_frag_gridview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Member m = (Member) grid.getAdapter().getItem(i);
            names.add(m.getUser_name() != null ? m.getUser_name() : m.getPhone());
        }
        return names;
    }

    /**
     * Opens the dial plate, taps each digit and confirms. With an empty string only the confirm is
     * tapped. It does not wait afterwards, because the result may be a dialog or the main screen.
     */
    private void dial(String number) {
        tap(R.id.top_frag_icon_1);
        host.waitFor(DialPlate.class);
        for (char c : number.toCharArray()) {
            host.click(KEYS[c - '0']);
        }
        host.click(R.id.dial_sure);
    }

    /**
     * Taps start, confirms the notice and waits for the meeting screen, which is returned so its
     * heads can be read.
     */
    private HoldingMeetingActivity start() {
        tap(R.id.top_frag_icon_2);
        waitForDialog(str(R.string.start_conference_notice));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        return host.waitFor(HoldingMeetingActivity.class);
    }

    /**
     * Reads the head names in circle order from the given meeting screen.
     */
    private static List<String> heads(HoldingMeetingActivity a) {
        CircleLayout circle = (CircleLayout) a.findViewById(R.id.circle_layout);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < circle.getChildCount(); i++) {
            names.add(((TextView) circle.getChildAt(i).findViewById(R.id.custom_head_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void picksAGroupAContactAndATypedNumberAndStartsTheMeeting() {
        Store.User u = user("13800138000", "abc123");
        phoneBook("张三", "138 0013 8001", "李四", "+86 138-0013-8002", "王五", "13800138003");
        group(u, "项目组", "赵六", "13800138004", "钱七", "13800138005");
        startSignedIn(u);

        // The phone book, sorted by the names' pinyin.
        ListView contacts = shown(R.id.country_lvcountry);
        // Sorted by pinyin, the second contact comes first and the first contact comes last.
        assertEquals(3, contacts.getAdapter().getCount());
        assertEquals("李四", ((Member) contacts.getAdapter().getItem(0)).getUser_name());
        assertEquals("张三", ((Member) contacts.getAdapter().getItem(2)).getUser_name());

        tap(R.id.favorite_group_rdo);
        ListView groups = shown(R.id.group_frag_listview);
        host.waitFor("the groups", () -> groups.getAdapter().getCount() == 1, 10000);
        View row = row(R.id.group_frag_listview, 0);
        assertEquals("项目组", ((TextView) row.findViewById(R.id.group_item_group_name)).getText().toString());
        // The member count is shown as a number followed by a unit character; the group has two
        // people.
        assertEquals("2人", ((TextView) row.findViewById(R.id.group_member_num)).getText().toString());
        // A tap on the group shows its people and picks them.
        clickShownItem(R.id.group_frag_listview, 0);
        host.waitFor(GroupDetail.class);
        assertEquals("项目组-" + str(R.string.group_detail), host.text(R.id.group_detail_title));
        assertEquals(2, items(host.view(R.id.group_detail_gridview)));
        host.click(R.id.group_detail_close);
        host.waitFor(MainActivity.class);
        // Closing the group's detail leaves both of its people picked, in the group's order.
        assertEquals(Arrays.asList("赵六", "钱七"), picked());

        tap(R.id.contact_list_rdo);
        clickShownItem(R.id.country_lvcountry, 2);
        // Row 2 is the first phone book contact, whose number was written with spaces.
        assertEquals(Arrays.asList("赵六", "钱七", "张三"), picked());

        dial("13800138009");
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("赵六", "钱七", "张三", "13800138009"), picked());

        HoldingMeetingActivity meeting = start();
        PhoneSwitch.Meeting m = openMeeting(u);
        assertNotNull(m);
        // The four picked numbers plus the user's own. The first contact's spaced number arrives
        // as 13800138001.
        assertEquals(new HashSet<String>(Arrays.asList("13800138004", "13800138005", "13800138001", "13800138009",
                "13800138000")), m.members.keySet());
        assertEquals("张三", m.members.get("13800138001").name);
        assertEquals(m.title, ((TextView) meeting.findViewById(R.id.holding_meeting_theme)).getText().toString());
        // The typed number has no name, so its head shows an empty name; the user has no head.
        assertEquals(Arrays.asList("赵六", "钱七", "张三", ""), heads(meeting));
    }

    @Test
    public void picksThePeopleOfAPastMeetingAndShowsItsDetail() {
        Store.User u = user("13800138000", "abc123");
        pastMeeting(u, "周例会", "赵六", "13800138004", "钱七", "13800138005");
        startSignedIn(u);

        tap(R.id.meeting_record_rdo);
        ListView records = shown(R.id.group_record_listview);
        host.waitFor("the past meetings", () -> items(records) == 1, 10000);
        View row = row(R.id.group_record_listview, 0);
        assertEquals("周例会", ((TextView) row.findViewById(R.id.record_item_record_theme)).getText().toString());
        // The count shown is one more than the two members given for the past meeting.
        assertEquals("3人", ((TextView) row.findViewById(R.id.record_item_member_num)).getText().toString());

        // A tap on the row shows the meeting and picks its people.
        clickShownItem(R.id.group_record_listview, 0);
        host.waitFor(MeetingRecordDetail.class);
        host.waitFor("the detail", () -> "周例会".equals(host.text(R.id.meeting_theme)), 10000);
        host.back();
        host.waitFor(MainActivity.class);
        // The user's own number is not picked: the switch dials it anyway.
        assertEquals(Arrays.asList("赵六", "钱七"), picked());

        HoldingMeetingActivity meeting = start();
        assertEquals(new HashSet<String>(Arrays.asList("13800138004", "13800138005", "13800138000")),
                openMeeting(u).members.keySet());
        assertEquals(Arrays.asList("赵六", "钱七"), heads(meeting));
    }

    /** People picked from a past meeting and from a group stay picked together, groups first. */
    @Test
    public void picksFromAPastMeetingAndAGroupAreKeptTogether() {
        Store.User u = user("13800138000", "abc123");
        pastMeeting(u, "周例会", "赵六", "13800138004");
        group(u, "项目组", "钱七", "13800138005");
        startSignedIn(u);
        tap(R.id.meeting_record_rdo);
        host.waitFor("the past meetings", () -> items(shown(R.id.group_record_listview)) == 1, 10000);
        clickShownItem(R.id.group_record_listview, 0);
        host.waitFor(MeetingRecordDetail.class);
        host.waitFor("the detail", () -> "周例会".equals(host.text(R.id.meeting_theme)), 10000);
        host.back();
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("赵六"), picked());

        tap(R.id.favorite_group_rdo);
        host.waitFor("the groups", () -> items(shown(R.id.group_frag_listview)) == 1, 10000);
        clickShownItem(R.id.group_frag_listview, 0);
        host.waitFor(GroupDetail.class);
        host.click(R.id.group_detail_close);
        host.waitFor(MainActivity.class);
        // The group's people come before the past meeting's, even though they were picked later.
        assertEquals(Arrays.asList("钱七", "赵六"), picked());
        // Un-checking the group keeps the past meeting's people.
        clickShownItem(R.id.group_frag_listview, 0);
        host.waitFor(GroupDetail.class);
        host.click(R.id.group_detail_close);
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("赵六"), picked());
    }

    @Test
    public void refusesToStartWithNobodyAndTheDialPlateRefusesEmptyAndPickedNumbers() {
        Store.User u = user("13800138000", "abc123");
        startSignedIn(u);
        tap(R.id.top_frag_icon_2);
        waitForDialog("请选择参与多方通话的人员");
        ok();
        assertNull(openMeeting(u));

        // An empty number is refused and the dial plate stays open, so cancel is needed to return.
        dial("");
        waitForDialog("请输入参加会议成员的号码");
        ok();
        host.click(R.id.dial_cancel);
        host.waitFor(MainActivity.class);
        dial("13800138009");
        host.waitFor(MainActivity.class);
        // The same number a second time is refused and the plate stays on top; the picked list
        // keeps one copy.
        dial("13800138009");
        waitForDialog("预选列表中已存在此号码");
        ok();
        host.top(DialPlate.class);
        host.click(R.id.dial_cancel);
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("13800138009"), picked());
    }

    @Test
    public void aGroupClearedByResetIsNotPickedAgainWithTheNextGroup() {
        Store.User u = user("13800138000", "abc123");
        group(u, "项目组", "赵六", "13800138004");
        group(u, "财务组", "钱七", "13800138005");
        startSignedIn(u);
        tap(R.id.favorite_group_rdo);
        host.waitFor("the groups", () -> items(shown(R.id.group_frag_listview)) == 2, 10000);
        clickShownItem(R.id.group_frag_listview, 0);
        host.waitFor(GroupDetail.class);
        host.click(R.id.group_detail_close);
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("赵六"), picked());
        // Reset empties the picked grid. The next group then adds only its own people, not those
        // of the group that was cleared.
        host.click(R.id.reset);
        assertEquals(new ArrayList<String>(), picked());

        clickShownItem(R.id.group_frag_listview, 1);
        host.waitFor(GroupDetail.class);
        host.click(R.id.group_detail_close);
        host.waitFor(MainActivity.class);
        assertEquals(Arrays.asList("钱七"), picked());
    }

    @Test
    public void aPastMeetingsTitleContainingNameIsShownAsGiven() {
        Store.User u = user("13800138000", "abc123");
        // A title that contains the word "name"; the row must show it unchanged.
        pastMeeting(u, "Rename plan", "赵六", "13800138004");
        startSignedIn(u);
        tap(R.id.meeting_record_rdo);
        host.waitFor("the past meetings", () -> items(shown(R.id.group_record_listview)) == 1, 10000);
        View row = row(R.id.group_record_listview, 0);
        assertEquals("Rename plan", ((TextView) row.findViewById(R.id.record_item_record_theme)).getText().toString());
    }
}
