/*
 * Tests the running-meeting screen. startWith signs in, picks contacts by name, starts the meeting
 * now and waits until the member grid is filled with nobody offline. Each host action is then
 * checked twice: on the server's meeting through awaitLines, as number:status[:muted] per line,
 * and on the grid through awaitGrid, as name and state pairs. The booking test instead reaches
 * into the activity's countdown through reflection so it does not wait minutes.
 */
package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.stub.server.PhoneSwitch;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Starting a meeting now and running it. */
public class LaunchMeetingTest extends ConferenceTestCase {

    /** Picks the contacts on the call tab's "发起会议" and starts the meeting now. */
    private void startWith(String... names) {
        openCallTab(user(ME, "secret1"));
        host.click(R.id.new_meeting_tv);
        host.waitFor(ContactsActivity.class);
        for (String name : names) {
            pick(R.id.contact_lv, name);
        }
        // The count counts picked contacts only; the owner is not included, though the meeting
        // later has one more line.
        assertEquals(names.length + "人", host.text(R.id.meeting_number_tv));
        host.click(R.id.launch_meeting_btn);
        // The launch button asks for confirmation, and the positive button starts the meeting now.
        host.click(R.id.dialog_two_positive_btn);
        host.waitFor(LauncherMeetingActivity.class);
        // Dialing members completes after the activity shows, so the grid is polled for up to 5000
        // ms.
        host.waitFor("members on the line", () -> !grid().isEmpty() && !grid().containsValue("offline"), 5000);
    }

    @Test
    public void startNowDialsThePickedMembersAndMutesThem() {
        startWith("张三", "李四");

        assertEquals("会议中", host.text(R.id.launcher_meeting_state_tv));
        PhoneSwitch.Meeting m = meeting();
        assertEquals(ME, m.owner);
        assertEquals("3800000001", m.confNo);
        awaitLines(m, ME + ":enter", "13900000002:enter", "13900000003:enter");
        assertEquals("张三", m.members.get("13900000002").name);
        // picked members arrive on the line, not muted
        awaitGrid("张三", "", "李四", "");

        // A tap on a member toggles only that line's mute: the first tap mutes it on the switch
        // and the grid, and the second tap unmutes it.
        tapMember("张三");
        awaitLines(m, ME + ":enter", "13900000002:enter:muted", "13900000003:enter");
        awaitGrid("张三", "muted", "李四", "");
        tapMember("张三");
        awaitLines(m, ME + ":enter", "13900000002:enter", "13900000003:enter");

        // Sound-off mutes every member line but leaves the owner's unmuted; a second click unmutes
        // them all.
        host.click(R.id.launcher_sound_off_tv);
        awaitLines(m, ME + ":enter", "13900000002:enter:muted", "13900000003:enter:muted");
        awaitGrid("张三", "muted", "李四", "muted");
        host.click(R.id.launcher_sound_off_tv);
        awaitLines(m, ME + ":enter", "13900000002:enter", "13900000003:enter");

        // Ending the meeting closes it on the server, every line leaves, and the app returns to
        // MainActivity.
        host.click(R.id.launcher_over_tv);
        host.waitFor(MainActivity.class);
        assertEquals("closed", m.status);
        awaitLines(m, ME + ":leave", "13900000002:leave", "13900000003:leave");
    }

    @Test
    public void hostCallsBackKicksAddsAndRecords() {
        startWith("张三", "李四");
        PhoneSwitch.Meeting m = meeting();

        // 李四 hangs up: the grid shows him offline; a tap calls him back
        synchronized (server) {
            server.phoneSwitch().hangUp(m, m.members.get("13900000003"), false);
        }
        awaitGrid("张三", "", "李四", "offline");
        // On an offline member, a tap dials back instead of toggling mute.
        tapMember("李四");
        awaitLines(m, ME + ":enter", "13900000002:enter", "13900000003:enter");
        awaitGrid("张三", "", "李四", "");

        // dragging 张三 onto the bin hangs him up
        dragToBin(R.id.launcher_meeting_members_recycler_view, "张三", false);
        awaitLines(m, ME + ":enter", "13900000002:leave", "13900000003:enter");
        awaitGrid("李四", "");

        // "添加" picks more people in the phone book; they are dialled into the running meeting
        tapMember("添加");
        host.waitFor(ContactsActivity.class);
        pick(R.id.contact_lv, "Alice");
        host.click(R.id.next_step_btn);
        host.waitFor(LauncherMeetingActivity.class);
        awaitLines(m, ME + ":enter", "13900000002:leave", "13900000003:enter", "13900000004:enter");
        assertEquals("Alice", m.members.get("13900000004").name);
        awaitGrid("李四", "", "Alice", "");

        // recording shows the seconds it has run (its clock is a timer in real seconds)
        host.click(R.id.launcher_record_tv);
        host.waitFor("recording", () -> m.recorder == 1, 5000);
        assertEquals(View.VISIBLE, host.view(R.id.layout_record).getVisibility());
        // The recording clock runs on real seconds, so the test waits up to 4000 ms for 00:02
        // instead of advancing a scheduler.
        host.waitFor("two recorded seconds", () -> "00:02".equals(host.text(R.id.record_time_tv)), 4000);
        host.click(R.id.launcher_record_tv);
        // Stopping writes record_time into the meeting's extras, and the recording panel is
        // hidden.
        host.waitFor("recording stopped", () -> m.extra.containsKey("record_time"), 5000);
        assertEquals(View.GONE, host.view(R.id.layout_record).getVisibility());
        // a new recording counts from zero again
        host.click(R.id.launcher_record_tv);
        // The text is captured right after restarting, and the test waits for it to change. A
        // first change to 00:01 shows that the count started over rather than going on from the
        // last recording.
        String shown = host.text(R.id.record_time_tv);
        host.waitFor("a tick", () -> !shown.equals(host.text(R.id.record_time_tv)), 3000);
        assertEquals("00:01", host.text(R.id.record_time_tv));
    }

    @Test
    public void bookedMeetingStartsWhenTheCountdownEnds() throws Exception {
        openCallTab(user(ME, "secret1"));
        host.click(R.id.new_meeting_tv);
        host.waitFor(ContactsActivity.class);
        host.click(R.id.booking_meeting_btn);
        // Booking with nobody picked only shows a toast and opens no dialog.
        assertEquals("你还没有选择成员！", host.toast());
        assertEquals(null, host.dialog());
        pick(R.id.contact_lv, "Alice");
        host.click(R.id.booking_meeting_btn);
        // the finger turns the wheel to "3分钟"
        NumberPicker wheel = (NumberPicker) host.view(R.id.select_item_dialog_content_np);
        // setValueInternal is private. Calling it with notify true fires the value-change listener
        // as a scroll would; the public setValue passes false and would leave the title unchanged.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Index 2 gives the title checked on the next line.
        turn.invoke(wheel, 2, true);
        assertEquals("会议3分钟后发起", host.text(R.id.select_item_dialog_title_tv));
        host.click(R.id.select_item_dialog_close_tv);
        LauncherMeetingActivity launcher = host.waitFor(LauncherMeetingActivity.class);

        assertEquals("预约会议", host.text(R.id.launcher_meeting_state_tv));
        // A three-minute countdown starts at 03:00, so 02:59 means one tick has passed.
        host.waitFor("a tick of the countdown", () -> "02:59".equals(host.text(R.id.booking_time_tv)), 3000);
        assertEquals(View.GONE, host.view(R.id.launcher_sound_off_tv).getVisibility());
        // The switch holds no meeting until the countdown ends.
        assertTrue("nobody is called before the time", server.phoneSwitch().meetings.isEmpty());

        // the countdown runs on its own timer in real seconds: skip to its last second
        Field left = LauncherMeetingActivity.class.getDeclaredField("bookingcount");
        left.setAccessible(true);
        left.setInt(launcher, 1);
        host.waitFor("the meeting", () -> "会议中".equals(host.text(R.id.launcher_meeting_state_tv)), 5000);
        // Once started, the owner and the one picked number are both on the line, and the
        // sound-off button appears.
        awaitLines(meeting(), ME + ":enter", "13900000004:enter");
        awaitGrid("Alice", "");
        assertEquals(View.VISIBLE, host.view(R.id.launcher_sound_off_tv).getVisibility());
    }
}
