/*
 * Tests booking a consult from the expert page. ask opens the expert in a given row and taps the
 * ask button. The app then shows how many minutes the balance buys, asks for confirmation and
 * waits for the call. Helpers from ConsultTestCase set up experts, founders, balances and roles on
 * the server. The tests end the meeting through hangUp with a call length in ms, then check the
 * comment page and the server's bills, consults and comments tables. The remaining tests cover
 * refusals: a busy or offline expert, a low or empty balance, and a user without a role.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.WaitingForCallActivity;
import com.raldaro.android.ui.expert.AboutExpertActivity;
import com.raldaro.android.ui.expert.ExpertComplaintActivity;
import com.raldaro.android.ui.expert.InvestorDetailActivity;
import com.raldaro.android.ui.main.fragment.TutorFragment;
import com.raldaro.android.ui.personalcenter.MyWalletRechargeActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleCategory;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Map;

/** Booking an expert, waiting for the call, then praise and comment; the charge. */
public class BookExpertTest extends ConsultTestCase {

    /** Opens the expert in row n of the expert page and taps 发起咨询. */
    private void ask(MainActivity main, int n) {
        // Page 1 of the main pager holds the expert list. The detail page must settle before the
        // ask button is tapped.
        tapRow((ListView) in(page(main, 1, TutorFragment.class), R.id.lv_tutor_list), n);
        host.waitFor(InvestorDetailActivity.class);
        host.settle();
        host.click(R.id.btn_ask);
    }

    @Test
    public void bookWaitForTheCallThenPraiseAndComment() {
        Store.User wang = expert("13900000001", "王专家", "2", "1");
        Store.User me = money(founder("13800000001", "李创业", "601"), "5");
        ask(startSignedIn(me), 0);
        // At the 2.00 a minute the later comment names, a balance of 5 buys 5 / 2 = 2.5, shown as
        // 2 whole minutes.
        assertEquals("您当前余额可拨打2分钟", host.text(R.id.dialog_two_title_tv));
        host.click(R.id.dialog_two_positive_btn);
        // The two-button dialog confirms the price, and the one-button dialog that follows is
        // acknowledged before waiting starts.
        host.click(R.id.dialog_one_positive_btn);

        host.waitFor(WaitingForCallActivity.class);
        host.settle();
        assertEquals("4006001010", host.text(R.id.meeting_phone));
        assertEquals(View.VISIBLE, host.view(R.id.iv_adv).getVisibility());
        host.click(R.id.iv_adv);
        // host.external collects intents sent out of the app; tapping the advert sends a web
        // address.
        assertTrue(host.external.get(0).getDataString().startsWith("http://example.com/"));
        // The founder's open meeting is of type consult, and the expert is already entered.
        PhoneSwitch.Meeting m = server.phoneSwitch().openMeetingOf(me.phone);
        assertEquals("consult", m.type);
        assertEquals("enter", m.members.get(wang.phone).status);

        // 125000 ms is two minutes and five seconds, or three started minutes.
        hangUp(m, 125000);
        host.waitFor(ExpertComplaintActivity.class);
        host.settle();
        assertEquals("评价专家", host.text(R.id.title_tv));
        assertEquals("王专家", host.text(R.id.tv_expert_name));
        assertEquals("互联网", host.text(R.id.tv_expert_job));
        // Submitting is disabled when the page opens; it is clicked only after the praise and the
        // text.
        assertFalse(host.view(R.id.btn_complaint).isEnabled());
        host.click(R.id.tv_expert_zan);
        assertEquals("已赞", host.text(R.id.tv_expert_zan));
        host.type(R.id.et_complaint_content, "讲得很清楚");
        host.click(R.id.btn_complaint);
        host.waitFor(InvestorDetailActivity.class);

        // Three started minutes, cut at the two the balance held at 2.00: the founder pays, the
        // expert earns.
        assertEquals("1.00", me.balance.toPlainString());
        // 5.00 − 2 × 2.00 leaves 1.00, and the expert earns the whole 4.00, booked as −4.00 and
        // 4.00 in the two bill tables.
        assertEquals("4.00", wang.income.toPlainString());
        assertEquals("-4.00", only("balance_bills").get("amount"));
        assertEquals("4.00", only("income_bills").get("amount"));
        Map<String, Object> consult = only("consults");
        // The stored duration is the 2 charged minutes, not the 3 started.
        assertEquals("2", consult.get("m_duration"));
        assertEquals("讲得很清楚", consult.get("consult_comment"));
        Map<String, Object> comment = only("comments");
        assertEquals(wang.customerId, comment.get("customer_id"));
        assertEquals("1", comment.get("praise"));
        // The praise also raises the count on the expert's profile to 1.
        assertEquals("1", String.valueOf(wang.profile.get("praise")));
    }

    /** Booked from the about page, the waiting screen too goes on when the meeting ends. */
    @Test
    public void bookFromTheAboutPageThenTheMeetingEnds() {
        expert("13900000001", "王专家", "2", "1");
        Store.User me = money(founder("13800000001", "李创业", "601"), "100");
        tapRow((ListView) in(page(startSignedIn(me), 1, TutorFragment.class), R.id.lv_tutor_list), 0);
        host.waitFor(InvestorDetailActivity.class);
        host.click(R.id.tv_about_investore);
        host.waitFor(AboutExpertActivity.class);
        // The ask button shows only once the about page has loaded, so it is polled for up to 3000
        // ms.
        host.waitFor("the ask button", () -> host.view(R.id.btn_ask).getVisibility() == View.VISIBLE, 3000);
        host.click(R.id.btn_ask);
        host.waitFor(WaitingForCallActivity.class);
        hangUp(server.phoneSwitch().openMeetingOf(me.phone), 60000);
        host.waitFor(ExpertComplaintActivity.class);
    }

    @Test
    public void offlineOrBusyExpertIsNotBooked() {
        Store.User busy = expert("13900000001", "忙专家", "3", "1");
        expert("13900000002", "离线专家", "1", "3");
        Store.User other = money(founder("13800000002", "赵创业", "602"), "100");
        // Another founder books the busy expert first through the consult endpoint, so that expert
        // is engaged when this founder asks.
        post(other, "/conf-if/consult", "{\"consult_cid\":\"" + busy.customerId + "\",\"consult_title\":\"\",\"sched_time\":\"\"}");
        MainActivity main = startSignedIn(money(founder("13800000001", "李创业", "601"), "100"));

        ask(main, 0);
        assertEquals("通话", host.text(R.id.tv_investor_state));
        assertEquals("该专家忙线中，请稍后再拨", host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        host.back();
        host.waitFor(MainActivity.class);
        // Row 1 is the offline expert, and it is refused with a different message.
        ask(main, 1);
        assertEquals("抱歉，该专家暂时不在线", host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        // The one consult row is the other founder's; neither refusal wrote a row.
        assertEquals(1, server.store().table("consults").size());
        // No comments yet: nothing to open.
        assertEquals("(0)条评论", host.text(R.id.tv_investor_cnumber));
        // With zero comments, tapping the count stays on the detail page.
        host.click(R.id.tv_investor_cnumber);
        assertTrue(host.top() instanceof InvestorDetailActivity);
    }

    /** The server counts the real balance: below one minute's charge nothing is booked. */
    @Test
    public void balanceBelowOneMinuteIsRefusedByTheServer() {
        expert("13900000001", "王专家", "2", "1");
        // A balance of 1 at 2.00 a minute buys 0 minutes. The app still sends the request, and the
        // server's refusal comes back as a toast with no meeting opened.
        Store.User me = money(founder("13800000001", "李创业", "601"), "1");
        ask(startSignedIn(me), 0);
        assertEquals("您当前余额可拨打0分钟", host.text(R.id.dialog_two_title_tv));
        host.click(R.id.dialog_two_positive_btn);
        host.click(R.id.dialog_one_positive_btn);
        host.settle();
        assertEquals("余额不足，请先充值", host.toast());
        assertTrue(host.top() instanceof InvestorDetailActivity);
        assertTrue(server.phoneSwitch().meetings.isEmpty());
    }

    @Test
    public void noBalanceLeadsToRecharge() {
        expert("13900000001", "王专家", "2", "1");
        // A founder given no money gets the low-balance dialog, whose button opens recharge.
        ask(startSignedIn(founder("13800000001", "李创业", "601")), 0);
        host.click(R.id.dialog_two_positive_btn);
        assertEquals("余额不足", host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        host.waitFor(MyWalletRechargeActivity.class);
    }

    @Test
    public void userWithoutRoleIsAskedToApplyFirst() {
        expert("13900000001", "王专家", "2", "1");
        // A user with money but no founder role is sent to apply for a role, and no consult row is
        // written.
        ask(startSignedIn(money(user("13800000001", "secret1"), "100")), 0);
        host.waitFor(PersonalCenterApplyRoleCategory.class);
        assertTrue(server.store().table("consults").isEmpty());
    }

    /** Cancelling while waiting stops the meeting at once and goes on to the comment page. */
    @Test
    public void cancelWhileWaiting() {
        Store.User wang = expert("13900000001", "王专家", "2", "1");
        Store.User me = money(founder("13800000001", "李创业", "601"), "100");
        ask(startSignedIn(me), 0);
        host.click(R.id.dialog_two_positive_btn);
        host.click(R.id.dialog_one_positive_btn);
        host.waitFor(WaitingForCallActivity.class);
        host.click(R.id.btn_cancle_consult);
        host.waitFor(ExpertComplaintActivity.class);
        // The server closes and charges the meeting in one go.
        host.waitFor("the meeting stopped", () -> {
            synchronized (server) {
                return !server.phoneSwitch().meetings.get(0).isOpen();
            }
        }, 3000);
        // One minute is charged at 2.00: 100.00 falls to 98.00, and the expert earns 2.00.
        assertEquals("98.00", me.balance.toPlainString());
        assertEquals("2.00", wang.income.toPlainString());
    }
}
