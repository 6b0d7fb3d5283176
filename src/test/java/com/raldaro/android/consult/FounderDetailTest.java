/*
 * Drives the founder detail screen, reached from the third main page, through three ways of
 * booking a consultation: with a free consultation, with none left, and as a member. Each test
 * creates its founder and investor first, then calls openFounder, which signs in and lands on the
 * detail screen. Results are checked on the screens the booking leads to and in the stub server:
 * the consults table, the free-count endpoint and the phone-switch meetings.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.WaitingForCallActivity;
import com.raldaro.android.ui.expert.FounderDetailActivity;
import com.raldaro.android.ui.main.fragment.FounderFragment;
import com.raldaro.android.ui.personalcenter.OpenMemberActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A founder's detail, free consultations or membership, booking the founder. */
public class FounderDetailTest extends ConsultTestCase {

    private void openFounder(Store.User me) {
        MainActivity main = startSignedIn(me);
        // Page 2 of the main pager holds the founder list, and row 0 is the single founder each
        // test creates.
        tapRow((ListView) in(page(main, 2, FounderFragment.class), R.id.lv_founder_list), 0);
        host.waitFor(FounderDetailActivity.class);
        host.settle();
    }

    @Test
    public void freeConsultationThenBooking() {
        Store.User chen = founder("13700000001", "陈创业", "603");
        Store.User me = investor("13900000001", "王投资", "2", "1", "101");
        openFounder(me);
        // Stage code 603 is shown as A轮, and the project name and introduction are built from the
        // founder's name.
        assertEquals("陈创业", host.text(R.id.tv_founder_name));
        assertEquals("教育", host.text(R.id.tv_founder_company));
        assertEquals("A轮", host.text(R.id.tv_founder_stage));
        assertEquals("陈创业的项目", host.text(R.id.tv_founder_pname));
        assertEquals("陈创业项目介绍", host.text(R.id.tv_founder_project));
        assertEquals("1", host.text(R.id.tv_investor_price));

        host.click(R.id.btn_ask);
        host.settle();
        // Three free consultations are left before booking. The two-button dialog confirms, and
        // the one-button dialog that follows leads to the waiting screen.
        assertEquals("剩余3次", host.text(R.id.dialog_two_title_tv));
        host.click(R.id.dialog_two_positive_btn);
        host.click(R.id.dialog_one_positive_btn);
        host.waitFor(WaitingForCallActivity.class);

        Map<String, Object> consult = only("consults");
        // The booking row links the founder as fund_cid and the investor as consult_cid, and free
        // "1" marks it as using a free consultation.
        assertEquals(chen.customerId, consult.get("fund_cid"));
        assertEquals(me.customerId, consult.get("consult_cid"));
        assertEquals("1", consult.get("free"));
        // Booking used one free consultation, so the count goes from 3 to 2.
        assertEquals(2, post(me, "/customer-if/freeconsultcount", "{}").getAsJsonObject("res").get("free_fund_count").getAsInt());
        // The meeting is opened on the founder's phone with the investor as its owner.
        PhoneSwitch.Meeting m = server.phoneSwitch().openMeetingOf(chen.phone);
        assertEquals(me.phone, m.owner);

        // A founder is not commented on: when the call ends the waiting screen just closes.
        hangUp(m, 60000);
        host.waitFor("the waiting screen closed", () -> host.top() instanceof FounderDetailActivity, 5000);
        // A free consultation is charged nothing, stored as 0.00.
        assertEquals("0.00", consult.get("charge"));
    }

    @Test
    public void noFreeConsultationLeftOffersMembership() {
        Store.User chen = founder("13700000001", "陈创业", "603");
        Store.User me = investor("13900000001", "王投资", "2", "1", "101");
        // Three earlier consultations with this founder leave the investor none free, as the
        // dialog below reports.
        for (int i = 0; i < 3; i++) {
            pastConsult(me, chen, 1);
        }
        openFounder(me);
        host.click(R.id.btn_ask);
        host.settle();
        assertEquals("免费次数为0", host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        host.waitFor(OpenMemberActivity.class);
        // Offering membership books nothing: only the three seeded rows remain.
        assertEquals(3, server.store().table("consults").size());
    }

    @Test
    public void memberBooksWithoutUsingFreeConsultations() {
        founder("13700000001", "陈创业", "603");
        Store.User me = investor("13900000001", "王投资", "2", "1", "101");
        // Level 3 makes the investor a member here, so the dialog shows the consulting tip instead
        // of a free-count prompt.
        me.level = 3;
        openFounder(me);
        host.click(R.id.btn_ask);
        host.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.laucher_consulting_tip), host.text(R.id.dialog_one_title_tv));
        host.click(R.id.dialog_one_positive_btn);
        host.waitFor(WaitingForCallActivity.class);
        // Free "0" and an unchanged count of 3 show that a member's booking leaves free
        // consultations untouched.
        assertEquals("0", only("consults").get("free"));
        assertEquals(3, post(me, "/customer-if/freeconsultcount", "{}").getAsJsonObject("res").get("free_fund_count").getAsInt());
        assertTrue(server.phoneSwitch().meetings.get(0).isOpen());
    }
}
