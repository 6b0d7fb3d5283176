/*
 * Checks the call tab against the test server: saved groups, meeting history shown a page at a
 * time, rejoining one's own running meeting, and joining someone else's meeting from the banner.
 * Each test builds its fixtures directly in the server's store and phone switch, holding the
 * server lock, and then calls openCallTab to sign in. Screens are read through the host and the
 * names() and awaitGrid helpers. awaitLines and lines() read each member's status on the switch,
 * which shows what the app asked the server to do.
 */
package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.LauncherMeetingActivity;
import com.raldaro.android.ui.calls.ReceiverMeetingActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;

/** The call tab, and taking part in someone else's meeting. */
public class CallHomeTest extends ConferenceTestCase {

    /** A meeting of mine that ran on day 1..n of a month, newest last. */
    private void pastMeetingOnDay(int day, String... others) {
        // ME is put first so that the meeting is mine; for example, one other phone gives the
        // array {ME, "13900000002"}.
        String[] phones = new String[others.length + 1];
        phones[0] = ME;
        System.arraycopy(others, 0, phones, 1, others.length);
        PhoneSwitch.Meeting m = pastMeeting(ME, phones);
        // The times are rewritten under the server lock used by every helper that changes server
        // state, so that the app never reads a half-changed meeting.
        synchronized (server) {
            // The day is formatted with two digits ("%02d", so 7 becomes "07"), and the history
            // order follows begin; each meeting lasts 90000 ms, that is 90 seconds.
            m.begin = java.sql.Timestamp.valueOf(String.format("2016-03-%02d 10:00:00", day)).getTime();
            m.end = m.begin + 90000;
        }
    }

    @Test
    public void tabShowsGroupsAndRecentMeetingsPageByPage() {
        group("产品组", "张三", "13900000002", "李四", "13900000003");
        group("市场部", "Alice", "13900000004");
        for (int day = 1; day <= 7; day++) {
            pastMeetingOnDay(day, "13900000002");
        }
        // not mine to see: another user's group and meeting, and my consultation
        group("他的组", "张三", "13900000002").put("user", "13700000009");
        synchronized (server) {
            // A consultation that includes ME is opened and closed; together with the other user's
            // meeting below, it checks that history holds only my own conference meetings.
            server.phoneSwitch().close(server.phoneSwitch().open(ME, "c1", "咨询", "consult",
                    Arrays.asList(ME, "13900000002"), null));
        }
        pastMeeting("13700000009", "13700000009", "13900000002");
        openCallTab(user(ME, "secret1"));

        // The new-group tile always comes after the saved groups.
        assertEquals(Arrays.asList("产品组", "市场部", "新建小组"), names(R.id.main_hlv_group, R.id.item_group_name_tv));
        // The first page holds five meetings, newest first.
        assertEquals(Arrays.asList("2016-03-07 10:00:00", "2016-03-06 10:00:00", "2016-03-05 10:00:00",
                "2016-03-04 10:00:00", "2016-03-03 10:00:00"), names(R.id.call_out_history_lv, R.id.dial_time_tv));
        // the footer loads the next page
        host.view(R.id.call_out_history_lv).findViewById(R.id.xlistview_footer_content).performClick();
        // Page two brings the total to exactly seven, which matches my seven meetings; the
        // consultation and the other user's meeting would have made it larger.
        host.waitFor("page 2", () -> names(R.id.call_out_history_lv, R.id.dial_time_tv).size() == 7, 5000);
        assertEquals("2016-03-01 10:00:00", names(R.id.call_out_history_lv, R.id.dial_time_tv).get(6));

        // a meeting that ended meanwhile shows on top after a pull
        pastMeetingOnDay(9, "13900000003", "13900000004");
        // A pull reloads from the first page, so the list shrinks back to five rows with the new
        // meeting on top.
        pullDown(R.id.call_out_history_lv);
        host.waitFor("refreshed", () -> names(R.id.call_out_history_lv, R.id.dial_time_tv).size() == 5, 5000);
        assertEquals("2016-03-09 10:00:00", names(R.id.call_out_history_lv, R.id.dial_time_tv).get(0));
        // The title lists the phones with commas and a count that includes ME: three phones give
        // "等3人".
        assertEquals("13800000001,13900000003,13900000004等3人", names(R.id.call_out_history_lv, R.id.dial_title_tv).get(0));
    }

    @Test
    public void myOpenMeetingIsRejoinedAndCanBeEnded() {
        PhoneSwitch.Meeting m = openMeeting(ME, ME, "13900000002", "13900000003");
        synchronized (server) {
            // One member is hung up and another muted, so the grid shows both badge states.
            server.phoneSwitch().hangUp(m, m.members.get("13900000002"), false);
            server.phoneSwitch().mute(m, m.members.get("13900000003"), true);
        }
        openCallTab(user(ME, "secret1"));

        host.waitFor(LauncherMeetingActivity.class);
        assertEquals("会议中", host.text(R.id.launcher_meeting_state_tv));
        awaitGrid(ME, "", "13900000002", "offline", "13900000003", "muted");

        host.click(R.id.launcher_over_tv);
        host.waitFor(MainActivity.class);
        host.settle();
        // Ending from the app closes the meeting on the switch and returns to the main screen.
        assertEquals("closed", m.status);
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void someoneElsesMeetingShowsTheBannerAndIJoinIt() {
        Store.User boss = user("13700000009", "secret1");
        PhoneSwitch.Meeting m = openMeeting(boss.phone, boss.phone, ME, "13900000002");
        synchronized (server) {
            m.title = "季度会";
            server.phoneSwitch().hangUp(m, m.members.get(ME), false);
        }
        openCallTab(user(ME, "secret1"));

        assertEquals(View.VISIBLE, host.view(R.id.layout_callback_view).getVisibility());
        assertEquals("季度会", host.text(R.id.callback_name_tv));
        assertEquals("会议中...", host.text(R.id.callbact_state_tv));
        host.click(R.id.callback_phone_iv);
        host.waitFor(ReceiverMeetingActivity.class);
        // Joining from the banner puts my line back in, and every member then shows "enter".
        awaitLines(m, boss.phone + ":enter", ME + ":enter", "13900000002:enter");
        host.waitFor("call state", () -> host.view(R.id.tv_sound_off).getVisibility() == View.VISIBLE, 5000);

        host.click(R.id.tv_sound_off);
        // The sound-off button mutes my line on the switch, not only on screen.
        awaitLines(m, boss.phone + ":enter", ME + ":enter:muted", "13900000002:enter");
        assertEquals("禁言", host.text(R.id.meeting_state_tv));
        assertEquals(View.VISIBLE, host.view(R.id.layout_lock).getVisibility());
        // a slide let go half way keeps the lock; all the way unmutes
        slideLock(0.5f);
        assertEquals("请重新滑动！", host.toast());
        assertEquals(View.VISIBLE, host.view(R.id.layout_lock).getVisibility());
        slideLock(0f);
        assertEquals("解锁成功！", host.toast());
        awaitLines(m, boss.phone + ":enter", ME + ":enter", "13900000002:enter");
        assertEquals("会议中", host.text(R.id.meeting_state_tv));

        host.click(R.id.tv_over);
        host.waitFor(MainActivity.class);
        // Leaving takes only my line off; the meeting stays "open" for the others.
        awaitLines(m, boss.phone + ":enter", ME + ":leave", "13900000002:enter");
        assertEquals("open", m.status);

        // the banner shows again; the meeting ends before I tap it: nobody calls me back
        host.waitFor("banner", () -> host.view(R.id.layout_callback_view).getVisibility() == View.VISIBLE, 5000);
        // The meeting is closed after the banner shows but before the tap, so the receiver screen
        // must show the call-over state instead of redialling.
        synchronized (server) {
            server.phoneSwitch().close(m);
        }
        host.click(R.id.callback_phone_iv);
        host.waitFor(ReceiverMeetingActivity.class);
        host.settle();
        assertEquals(View.VISIBLE, host.view(R.id.tv_callback_over).getVisibility());
        assertEquals(View.GONE, host.view(R.id.tv_sound_off).getVisibility());
        assertEquals(Arrays.asList(boss.phone + ":leave", ME + ":leave", "13900000002:leave"), lines(m));
    }

    /** Slides the lock from its right end to the given part of its width and lets go. */
    private void slideLock(float to) {
        View bar = host.view(R.id.lock_sb);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp; the press starts one pixel inside the right edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        // The finger moves left in steps of a tenth of the width while it stays right of the
        // target; for a width of 200 and to = 0.5, the moves are 199, 179, 159, 139 and 119.
        for (float x = bar.getWidth() - 1; x > to * bar.getWidth(); x -= bar.getWidth() / 10f) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // A last move and the release land exactly on the target, at 100 in that example, so where
        // the lock stops does not depend on the step size.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
        host.idle();
    }
}
