/*
 * Checks the meeting record screens against meetings stored on the test server's PhoneSwitch. The
 * first test opens the empty history, then adds a past meeting and reads its row and its detail.
 * It then saves the meeting's two invited people as a group. The begin time from
 * PhoneSwitch.format is split at the space into the date and start-time fields. The second adds
 * twenty people and checks that saving takes every entry without the grid being scrolled.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.usercenter.MeetingRecordActivity;
import com.raldaro.teleconference.ui.main.usercenter.MeetingRecordDetail;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Meeting history: none yet, then the past meetings, one meeting's detail, and its people
 * saved as a group.
 */
public class MeetingHistoryTest extends TeleTestCase {

    @Test
    public void showsAPastMeetingAndSavesItsPeopleAsAGroup() {
        Store.User u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);

        // No meeting yet.
        clickShownItem(R.id.usercenter_frag_listview, 3);
        host.waitFor(MeetingRecordActivity.class);
        waitForDialog("没有更多数据");
        ok();
        assertEquals(0, items(host.view(R.id.meeting_record_listview)));
        host.back();
        host.waitFor(MainActivity.class);

        // The meeting is added after the first visit, so reopening the history must fetch it again
        // to show the single row.
        PhoneSwitch.Meeting m = pastMeeting(u, "周例会", "赵六", "13800138004", "钱七", "13800138005");
        String begin = PhoneSwitch.format(m.begin);
        clickShownItem(R.id.usercenter_frag_listview, 3);
        host.waitFor(MeetingRecordActivity.class);
        host.waitFor("the history", () -> items(host.view(R.id.meeting_record_listview)) == 1, 10000);
        View row = row(R.id.meeting_record_listview, 0);
        assertEquals("周例会", ((TextView) row.findViewById(R.id.record_item_record_theme)).getText().toString());
        assertEquals(begin, ((TextView) row.findViewById(R.id.group_item_date)).getText().toString());

        clickShownItem(R.id.meeting_record_listview, 0);
        host.waitFor(MeetingRecordDetail.class);
        host.waitFor("the detail", () -> "周例会".equals(host.text(R.id.meeting_theme)), 10000);
        // The moderator field shows the user's phone.
        assertEquals(u.phone, host.text(R.id.meeting_record_moderator));
        assertEquals(begin.split(" ")[0], host.text(R.id.meeting_record_date));
        assertEquals(begin.split(" ")[1], host.text(R.id.meeting_record_start_time));
        // Three grid entries: the two invited people plus the user.
        assertEquals(3, items(host.view(R.id.meeting_record_contact_gridview)));

        // Save 赵六 and 钱七 (not the user) as a group.
        host.click(R.id.meeting_record_save_to_group);
        // The save-to-group button only reveals the name layout; a successful save hides it again.
        assertEquals(View.VISIBLE, host.view(R.id.record_save_group_layout).getVisibility());
        // After the grid entry at position 2 is clicked, the stored group holds 赵六 then 钱七, and
        // not the user.
        clickShownItem(R.id.meeting_record_contact_gridview, 2);
        host.type(R.id.meeting_record_input_group_name, "周会组");
        host.click(R.id.meeting_record_save_group);
        waitForDialog(str(R.string.create_group));
        ok();
        List<Map<String, Object>> groups = rows("groups", u);
        assertEquals(1, groups.size());
        assertEquals("周会组", groups.get(0).get("name"));
        assertEquals("[{user_name=赵六, phone=13800138004}, {user_name=钱七, phone=13800138005}]",
                String.valueOf(groups.get(0).get("members")));
        assertEquals(View.GONE, host.view(R.id.record_save_group_layout).getVisibility());
    }

    @Test
    public void savesEveryoneOfABigMeetingWithoutScrolling() {
        Store.User u = user("13800138000", "abc123");
        String[] people = new String[40];
        // Twenty name-and-number pairs in one flat array; for i = 3 the pair is 成员3 and
        // 13900000013.
        for (int i = 0; i < 20; i++) {
            people[2 * i] = "成员" + i;
            people[2 * i + 1] = "139000000" + (10 + i);
        }
        pastMeeting(u, "全员会", people);
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        clickShownItem(R.id.usercenter_frag_listview, 3);
        host.waitFor(MeetingRecordActivity.class);
        host.waitFor("the history", () -> items(host.view(R.id.meeting_record_listview)) == 1, 10000);
        clickShownItem(R.id.meeting_record_listview, 0);
        host.waitFor(MeetingRecordDetail.class);
        // 21 grid entries are the 20 people plus the user.
        host.waitFor("the detail", () -> items(host.view(R.id.meeting_record_contact_gridview)) == 21, 10000);
        host.click(R.id.meeting_record_save_to_group);
        host.type(R.id.meeting_record_input_group_name, "全员");
        host.click(R.id.meeting_record_save_group);
        waitForDialog(str(R.string.create_group));
        // All 21 grid entries are stored, and the grid was not scrolled before the save.
        assertEquals(21, ((List<?>) rows("groups", u).get(0).get("members")).size());
    }
}
