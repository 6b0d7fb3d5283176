/*
 * Runs meetings end to end. Members are picked on the meetings tab and the meeting is started; the
 * test then changes the stub switch's meeting directly to make members hang up, dial in a number
 * or close the meeting. The screen learns of each change only through its event poll, so every
 * check after a switch change waits with a timeout. Heads are read in order from the children of
 * the CircleLayout. A head counts as lit when its background was made from the connected drawable.
 * One test also checks that the screen's clock and thread stop after the meeting is hung up.
 */
package com.raldaro.teleconference.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.meetings.AddContactToMeeting;
import com.raldaro.teleconference.ui.main.meetings.HoldingMeetingActivity;
import com.raldaro.teleconference.ui.main.meetings.MeetingMemberDetail;
import com.raldaro.teleconference.ui.main.meetings.contact.ContactDetailActivity;
import com.raldaro.teleconference.ui.widget.CircleLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A running meeting. The heads light up as the switch reports members on the line (the
 * event poll); the host kicks a member, records, adds a member from the phone book and hangs up.
 */
public class HoldingMeetingTest extends TeleTestCase {

    /**
     * Set by startWithTwo or by the more-button test. circle, heads and lit read through meeting,
     * so they work only after one of these has run.
     */
    private Store.User u;
    private HoldingMeetingActivity meeting;

    /** Starts a meeting with 李四 and 张三 from the meetings tab. */
    private PhoneSwitch.Meeting startWithTwo() {
        u = user("13800138000", "abc123");
        phoneBook("张三", "13800138001", "李四", "138 0013 8002", "王五", "13800138003");
        startSignedIn(u);
        clickShownItem(R.id.country_lvcountry, 0);
        clickShownItem(R.id.country_lvcountry, 2);
        tap(R.id.top_frag_icon_2);
        waitForDialog(str(R.string.start_conference_notice));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        meeting = host.waitFor(HoldingMeetingActivity.class);
        return openMeeting(u);
    }

    private CircleLayout circle() {
        return (CircleLayout) meeting.findViewById(R.id.circle_layout);
    }

    private List<String> heads() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < circle().getChildCount(); i++) {
            names.add(((TextView) circle().getChildAt(i).findViewById(R.id.custom_head_name)).getText().toString());
        }
        return names;
    }

    /** Whether the head of the member at that place shows "on the line". */
    private boolean lit(int i) {
        View head = circle().getChildAt(i).findViewById(R.id.custom_head_img);
        // shadowOf gives the resource id the background drawable was created from; any other
        // drawable counts as off the line.
        return shadowOf(head.getBackground()).getCreatedFromResId() == R.drawable.holding_meeting_head_connected;
    }

    /** The live threads of the screen's own Thread subclasses (its record-progress loop). */
    private static Set<Thread> screenThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Classes nested in the activity have its name plus "$", so this keeps live threads of
            // thread subclasses declared inside it.
            if (t.isAlive() && t.getClass().getName().startsWith(HoldingMeetingActivity.class.getName() + "$")) {
                threads.add(t);
            }
        }
        return threads;
    }

    @Test
    public void headsLightUpAndTheHostRecordsAddsKicksAndHangsUp() {
        // Screen threads already alive before this test, so that only threads started during the
        // test must end.
        Set<Thread> earlier = screenThreads();
        PhoneSwitch.Meeting m = startWithTwo();
        assertEquals(Arrays.asList("李四", "张三"), heads());
        host.waitFor("both on the line", () -> lit(0) && lit(1), 10000);

        // 张三 puts his phone down.
        synchronized (server) {
            server.phoneSwitch().hangUp(m, m.members.get("13800138001"), false);
        }
        host.waitFor("张三 off the line", () -> !lit(1), 10000);
        assertTrue(lit(0));
        // Someone off the line cannot be kicked.
        circle().getChildAt(1).findViewById(R.id.custom_head_img).performClick();
        circle().getChildAt(1).findViewById(R.id.del_meeting_member).performClick();
        waitForDialog("该成员不在会议中");
        ok();
        assertEquals(Arrays.asList("李四", "张三"), heads());

        host.click(R.id.record_audio);
        // recorder on the switch meeting is 1 while recording and 0 after stopping.
        host.waitFor("recording", () -> m.recorder == 1, 10000);
        assertEquals(View.VISIBLE, host.view(R.id.record_audio_stop).getVisibility());
        host.click(R.id.record_audio_stop);
        host.waitFor("recording stopped", () -> m.recorder == 0, 10000);
        assertEquals(View.VISIBLE, host.view(R.id.record_audio).getVisibility());

        // The picker offers the people who are not in the meeting.
        host.click(R.id.holding_meeting_add);
        host.waitFor(AddContactToMeeting.class);
        ListView contacts = (ListView) host.view(R.id.country_lvcountry);
        // Only the contact not in the meeting is offered. A tap on its head opens its detail
        // instead of checking the row.
        assertEquals(1, contacts.getAdapter().getCount());
        assertEquals("王五", ((Member) contacts.getAdapter().getItem(0)).getUser_name());
        row(R.id.country_lvcountry, 0).findViewById(R.id.contact_head).performClick();
        host.idle();
        host.waitFor(ContactDetailActivity.class);
        assertEquals("王五", host.text(R.id.contact_detail_name));
        assertEquals("13800138003", host.text(R.id.contact_detail_phone));
        host.click(R.id.add_to_meeting_img);
        // After adding from the detail, the add button can no longer be tapped, and the picker row
        // comes back checked.
        assertFalse(host.view(R.id.add_to_meeting_img).isClickable());
        host.back();
        host.waitFor(AddContactToMeeting.class);
        assertTrue(((CheckedTextView) row(R.id.country_lvcountry, 0).findViewById(R.id.contact_check)).isChecked());
        host.click(R.id.check);
        host.waitFor(HoldingMeetingActivity.class);
        // The new head is appended last. The member who hung up keeps his place and stays unlit.
        host.waitFor("王五 added", () -> heads().size() == 3, 10000);
        assertEquals(Arrays.asList("李四", "张三", "王五"), heads());
        host.waitFor("王五 on the line", () -> lit(2), 10000);
        assertTrue("李四 is still on the line", lit(0));
        assertFalse(lit(1));
        synchronized (server) {
            assertEquals("enter", m.members.get("13800138003").status);
        }

        // Kick 李四: his head shows a delete mark.
        circle().getChildAt(0).findViewById(R.id.custom_head_img).performClick();
        View delete = circle().getChildAt(0).findViewById(R.id.del_meeting_member);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Kicking removes the head and leaves the others in order; the switch marks the kicked
        // member "leave".
        host.waitFor("李四 kicked", () -> heads().size() == 2, 10000);
        assertEquals(Arrays.asList("张三", "王五"), heads());
        synchronized (server) {
            assertEquals("leave", m.members.get("13800138002").status);
        }

        host.click(R.id.hang_up_conference);
        waitForDialog("是否确定结束会议");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor(MainActivity.class);
        assertFalse(m.isOpen());
        assertNull(openMeeting(u));
        // Back on the meetings tab with nothing picked.
        assertEquals(0, ((GridView) shown(R.id.meeting_frag_gridview)).getAdapter().getCount());
        // The closed screen's clock stops and its record-progress loop ends.
        TextView time = (TextView) meeting.findViewById(R.id.holding_time);
        // The second run spans more than a second, so a clock still counting would have changed
        // the shown text.
        host.run(100);
        String shownTime = time.getText().toString();
        host.run(1200);
        assertEquals(shownTime, time.getText().toString());
        // Passes once every screen thread alive now was already alive before the test.
        host.waitFor("the progress loop ended", () -> earlier.containsAll(screenThreads()), 2000);
    }

    /** A number the screen has no head for skips only its own events of a batch from the switch. */
    @Test
    public void anUnknownNumberInAnEventBatchSkipsOnlyItsOwnEvents() {
        PhoneSwitch.Meeting m = startWithTwo();
        host.waitFor("both on the line", () -> lit(0) && lit(1), 10000);
        // One answer of the event poll: a number dialed in elsewhere, then 张三 leaves.
        synchronized (server) {
            // The dialed number has no head on the screen. The hangup in the same batch must still
            // reach its own head.
            server.phoneSwitch().dial(m, Arrays.asList("13800138009"), null);
            server.phoneSwitch().hangUp(m, m.members.get("13800138001"), false);
        }
        host.waitFor("张三 off the line", () -> !lit(1), 10000);
        assertTrue(lit(0));
    }

    @Test
    public void showsTheEighthAndLaterBehindTheMoreButton() {
        u = user("13800138000", "abc123");
        // Nine contacts, with names and numbers alternating as phoneBook takes them. The numbers
        // are 13800138101 to 13800138109.
        String[] book = new String[18];
        for (int i = 0; i < 9; i++) {
            book[2 * i] = "成员" + (i + 1);
            book[2 * i + 1] = "1380013810" + (i + 1);
        }
        phoneBook(book);
        startSignedIn(u);
        // Eight picked members plus the user make the nine members on the switch.
        for (int i = 0; i < 8; i++) {
            clickShownItem(R.id.country_lvcountry, i);
        }
        tap(R.id.top_frag_icon_2);
        waitForDialog(str(R.string.start_conference_notice));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        meeting = host.waitFor(HoldingMeetingActivity.class);
        PhoneSwitch.Meeting m = openMeeting(u);
        assertEquals(9, m.members.size());

        // Seven heads and the "more" button, which lists all eight.
        assertEquals(8, circle().getChildCount());
        // The user is a member on the switch but is not counted in the eight listed behind the
        // button.
        assertEquals(R.id.holding_meeting_more, circle().getChildAt(7).getId());
        host.waitFor("the seven on the line", () -> {
            for (int i = 0; i < 7; i++) {
                if (!lit(i)) {
                    return false;
                }
            }
            return true;
        }, 10000);
        host.click(R.id.holding_meeting_more);
        host.waitFor(MeetingMemberDetail.class);
        assertEquals(str(R.string.call_attendees), host.text(R.id.group_detail_title));
        assertEquals(8, items(host.view(R.id.group_detail_gridview)));
        host.click(R.id.group_detail_close);
        host.waitFor(HoldingMeetingActivity.class);
    }

    @Test
    public void closesWhenTheSwitchEndsTheMeeting() {
        PhoneSwitch.Meeting m = startWithTwo();
        host.waitFor("both on the line", () -> lit(0) && lit(1), 10000);
        synchronized (server) {
            server.phoneSwitch().close(m);
        }
        host.waitFor(MainActivity.class);
        // The screen finishes itself once the poll reports that the switch closed the meeting.
        assertTrue(meeting.isFinishing());
    }
}
