/*
 * Drives the meeting-history pages against the test case's server. ranMeeting plants a closed
 * meeting with a fixed length of 125 s in the server's switch. Each test walks from a list of past
 * meetings into one meeting's page, checks what it shows, and checks what the page writes back to
 * the server's tables. The first test goes through the call tab's history to the group detail
 * page, where it saves a member as a contact, mails the recording and saves the attendees as a
 * group. The second goes through the personal center's call list, where mailing first asks for an
 * address.
 */
package com.raldaro.android.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.AddGroupActivity;
import com.raldaro.android.ui.calls.GroupDetailActivity;
import com.raldaro.android.ui.personalcenter.AllCallHistoryFragment;
import com.raldaro.android.ui.personalcenter.CallAndConsultListActivity;
import com.raldaro.android.ui.personalcenter.CallRecordsInfoActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Meeting history and detail. */
public class HistoryTest extends ConferenceTestCase {

    /** A meeting of mine that ran 125 s, 95 of them recorded if asked. */
    private PhoneSwitch.Meeting ranMeeting(boolean recorded, long begin) {
        // Takes the server's monitor for the whole setup; the tests here read and change the
        // switch's meetings under the same lock.
        synchronized (server) {
            // Names line up with the numbers by index. An empty name stays empty, which is why the
            // pages later show the third member by number.
            PhoneSwitch.Meeting m = server.phoneSwitch().open(ME, ME.substring(1), "会议", "",
                    Arrays.asList(ME, "13900000002", "13600000008"), Arrays.asList("", "张三", ""));
            // Closing first and then overwriting begin and end fixes the length whatever the open
            // call took: 125000 ms is 125 s, shown as 2分钟5秒.
            server.phoneSwitch().close(m);
            m.begin = begin;
            m.end = begin + 125000;
            // Only a recorded meeting gets recorder 1 and a record_time of 95. The second test
            // relies on the unrecorded one sending nothing.
            if (recorded) {
                m.recorder = 1;
                m.extra.put("record_time", 95L);
            }
            return m;
        }
    }

    /**
     * Each recording mail the server sends is a row here, carrying the address and the meeting id.
     */
    private List<Map<String, Object>> mails() {
        return server.store().table("recording_mails");
    }

    @Test
    public void detailSavesANumberAsContactAndMailsTheRecording() {
        Store.User u = user(ME, "secret1");
        u.email = "me@raldaro.com";
        PhoneSwitch.Meeting m = ranMeeting(true, java.sql.Timestamp.valueOf("2016-03-01 10:00:00").getTime());
        openCallTab(u);
        host.clickItem(R.id.call_out_history_lv, 1);
        host.waitFor(GroupDetailActivity.class);
        host.settle();

        // The count of 3 is the owner plus the two other numbers.
        assertEquals("参会人员 共3人", host.text(R.id.group_member_number_tv));
        // The third member has no saved name, so the grid falls back to its number.
        assertEquals(Arrays.asList(ME, "张三", "13600000008"), names(R.id.group_member_gv, R.id.meet_member_name_tv));
        assertEquals(Arrays.asList("2016-03-01 10:00:00"), names(R.id.call_history_lv, R.id.call_record_date_tv));
        assertEquals(Arrays.asList("2分钟5秒"), names(R.id.call_history_lv, R.id.call_record_time_tv));

        // Item 2 is that unnamed member. The prompt reuses contact_phone_et as its text field, so
        // the typed text becomes the contact's name in the phone book.
        host.clickItem(R.id.group_member_gv, 2);
        assertEquals("13600000008", host.text(R.id.contact_phone_tv));
        host.type(R.id.contact_phone_et, "钱七");
        host.click(R.id.btn_prompt_right);
        assertEquals("添加成功", host.toast());
        assertTrue(book.numbers().contains("钱七: 13600000008"));

        // The download icon sits inside each history row, so the test clicks the first child's
        // icon instead of using an item click on the list.
        ListView records = (ListView) host.view(R.id.call_history_lv);
        records.getChildAt(0).findViewById(R.id.call_record_down_iv).performClick();
        // The mail row may be written after the click returns, so the table is polled for up to
        // 5000 ms before the toast is read.
        host.waitFor("mail", () -> mails().size() == 1, 5000);
        host.settle();
        assertEquals("提取成功", host.toast());
        assertEquals("me@raldaro.com", mails().get(0).get("email"));
        assertEquals(m.id, mails().get(0).get("meeting_id"));

        // the attendees become a saved group
        host.menu(R.id.menu_action_save_group);
        host.waitFor(AddGroupActivity.class);
        host.type(R.id.new_group_name_et, "周会组");
        host.menu(R.id.menu_action_confirm);
        host.waitFor(GroupDetailActivity.class);
        List<Map<String, Object>> groups = server.store().table("groups");
        assertEquals(1, groups.size());
        assertEquals("周会组", groups.get(0).get("name"));
        // Members come back as name:number pairs; the unnamed member carries its number on both
        // sides.
        assertEquals(Arrays.asList(ME + ":" + ME, "张三:13900000002", "13600000008:13600000008"), members(groups.get(0)));
    }

    @Test
    public void recordInPersonalCenterAsksForAnAddressFirst() {
        Store.User u = user(ME, "secret1");
        // The two meetings are a day apart and only the later one is recorded, so the list order
        // and the mail target can both be told apart.
        ranMeeting(false, java.sql.Timestamp.valueOf("2016-03-01 10:00:00").getTime());
        PhoneSwitch.Meeting recorded = ranMeeting(true, java.sql.Timestamp.valueOf("2016-03-02 10:00:00").getTime());
        startSignedIn(u);
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.click(R.id.tv_all_calls);
        CallAndConsultListActivity lists = host.waitFor(CallAndConsultListActivity.class);
        ((ViewPager) host.view(R.id.pager_call_consult)).setCurrentItem(1);
        host.settle();
        ListView calls = null;
        // If no AllCallHistoryFragment is attached, calls stays null and the assertion below fails
        // on it.
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllCallHistoryFragment) {
                calls = (ListView) f.getView().findViewById(R.id.lv_founder_list);
            }
        }
        // The newest meeting is listed first.
        assertEquals(Arrays.asList("2016-03-02 10:00:00", "2016-03-01 10:00:00"), names(calls, R.id.tonghua_date));

        // Position 1 opens the newer, recorded meeting; the mail checked later carries its id.
        calls.performItemClick(null, 1, calls.getAdapter().getItemId(1));
        host.waitFor(CallRecordsInfoActivity.class);
        host.settle();
        assertEquals("3人", host.text(R.id.tv_participants_count));
        assertEquals(ME + ",张三,13600000008", host.text(R.id.tv_participants));
        assertEquals("2分钟5秒", host.text(R.id.tv_time_long));

        // The user has no email yet, so the record link asks for one. An address without @ gets a
        // toast, and a valid address is stored on the user before the mail goes out.
        host.click(R.id.tv_sound_record);
        host.type(R.id.send_email_et, "me-at-raldaro");
        host.click(R.id.send_email_ok_btn);
        assertEquals("请输入正确的邮箱！", host.toast());
        host.type(R.id.send_email_et, "me@raldaro.com");
        host.click(R.id.send_email_ok_btn);
        host.waitFor("mail", () -> mails().size() == 1, 5000);
        host.settle();
        assertEquals("提取成功", host.toast());
        assertEquals("me@raldaro.com", u.email);
        assertEquals(recorded.id, mails().get(0).get("meeting_id"));
        assertEquals(null, host.dialog());

        // a meeting without recording has nothing to send
        host.back();
        host.waitFor(CallAndConsultListActivity.class);
        calls.performItemClick(null, 2, calls.getAdapter().getItemId(2));
        host.waitFor(CallRecordsInfoActivity.class);
        host.settle();
        // With no recording, the link reads 暂无录音; tapping it opens no dialog, and the mail count
        // stays at 1.
        assertEquals("暂无录音", host.text(R.id.tv_sound_record));
        host.click(R.id.tv_sound_record);
        assertEquals(null, host.dialog());
        assertEquals(1, mails().size());
    }
}
