package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.android.phone.R;
import com.raldaro.android.test.TestMeetingActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The meeting test screen, started with the host's login ("user", "token"). Invite, add
 * member, status, members and stop go to the phone switch; the event poll takes the meeting's
 * events until its stop button.
 */
public class TestMeetingTest extends UnstartedTestCase {

    @Test
    public void meetingButtonsRunAMeetingAndThePollTakesItsEvents() {
        Store.User chair = user("13912345678", "secret1");
        chair.token = server.store().newToken();
        host.start(intent(TestMeetingActivity.class).putExtra("user", chair.phone).putExtra("token", chair.token));

        // 发起会议: the switch opens the host's meeting and dials the two fixed members.
        assertEquals("成功", answer(R.id.btn_invitemeeting));
        PhoneSwitch.Meeting m = server.phoneSwitch().openMeetingOf(chair.phone);
        assertEquals("test1", m.title);
        assertEquals("3912345678", m.confNo);
        assertEquals(Arrays.asList("13800000001", "13800000002"), new ArrayList<String>(m.members.keySet()));
        assertEquals("xiaoli", m.members.get("13800000002").name);

        // The other buttons take the meeting number typed in.
        host.type(R.id.et_meetingno, "3912345678");
        assertEquals("成功", answer(R.id.btn_addmember));
        assertEquals("enter", m.members.get("13800000003").status);
        assertEquals("成功", answer(R.id.btn_getstatus));
        assertEquals("成功", answer(R.id.btn_getmember));

        // 开始轮询事件: the first poll (after a second) takes the events queued for the host.
        assertEquals("成功", answer(R.id.btn_event));
        assertTrue(server.phoneSwitch().take(chair.phone, 0).isEmpty());
        host.click(R.id.btn_closeevent);

        // 结束会议: the meeting closes; a number that is no meeting of the host is refused.
        assertEquals("成功", answer(R.id.btn_stopmeeting));
        assertFalse(m.isOpen());
        assertEquals("会议已结束", answer(R.id.btn_addmember));
        host.type(R.id.et_meetingno, "123");
        assertEquals("会议不存在", answer(R.id.btn_getstatus));
        assertEquals("会议不存在", answer(R.id.btn_getmember));
    }

    /** Stopped before its first poll, the poll never takes the host's events. */
    @Test
    public void stoppedPollTakesNothing() {
        Store.User chair = user("13912345678", "secret1");
        chair.token = server.store().newToken();
        host.start(intent(TestMeetingActivity.class).putExtra("user", chair.phone).putExtra("token", chair.token));
        assertEquals("成功", answer(R.id.btn_invitemeeting));
        host.click(R.id.btn_event);
        host.click(R.id.btn_closeevent);
        host.run(1500);
        List<PhoneSwitch.Event> events = server.phoneSwitch().take(chair.phone, 0);
        assertEquals("ConferenceCreate", events.get(0).action);
    }
}
