/*
 * Signs in as an expert or investor who has already been consulted, opens the center tab from the
 * main screen and checks the summary, the online switch, and the comment and consultation lists.
 * History is made first through the ConsultTestCase helpers acting as the founder's phone; only
 * then does the app start. The switch checks read the user's profile after each click, so they
 * expect the app's change to land in the stored record the test holds.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ExpertCommentAndZanListActivity;
import com.raldaro.android.ui.personalcenter.ConsultRecordInfoActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/** The expert center tab: own summary, online switch, praise and comments, consultations received. */
public class ExpertCenterTest extends ConsultTestCase {

    @Test
    public void expertCenter() {
        // Rate 2 for a consultation backdated to just under 3 minutes gives the 6.00 expected
        // below as both today's and this week's income.
        Store.User wang = expert("13900000001", "王专家", "2", "1");
        Store.User li = money(founder("13800000001", "李创业", "601"), "100");
        pastConsult(li, wang, 3);
        post(li, "/ccomment-if/expertcomment", "{\"customer_id\":\"" + wang.customerId + "\",\"praise\":\"1\",\"comment\":\"很专业\"}");
        startSignedIn(wang);
        assertEquals("专家", host.text(R.id.main_exclusive_tv));
        host.click(R.id.main_exclusive_tv);
        host.settle();
        assertEquals("王专家", host.text(R.id.tv_expertname));
        // One comment with praise 1 gives a praise count of 1, and with its single consultation
        // the rate is 100.0%.
        assertEquals("1", host.text(R.id.tv_zan_count));
        assertEquals("100.0%", host.text(R.id.tv_jietonglv));
        assertEquals("法律 财务 ", host.text(R.id.tv_job));
        assertEquals("互联网", host.text(R.id.tv_stage));
        assertEquals("6.00", host.text(R.id.tv_current_shouru));
        assertEquals("6.00", host.text(R.id.tv_week_shouru));

        assertEquals("在线", host.text(R.id.tv_onlion));
        // Each click flips the switch: online_status goes from 1 to 3 and back to 1 in the stored
        // profile.
        host.click(R.id.tv_onlion);
        host.settle();
        assertEquals("离线", host.text(R.id.tv_onlion));
        assertEquals("3", wang.profile.get("online_status"));
        host.click(R.id.tv_onlion);
        host.settle();
        assertEquals("1", wang.profile.get("online_status"));

        host.click(R.id.tv_getzan);
        host.waitFor(ExpertCommentAndZanListActivity.class);
        host.settle();
        assertEquals("很专业", rows((ListView) host.view(R.id.lv_comments), R.id.tv_comment_content));
        host.back();

        // The center lives on the main screen, so back returns to MainActivity before the next
        // entry point is clicked.
        host.waitFor(MainActivity.class);
        host.click(R.id.tv_beconsult);
        host.waitFor(ExpertCommentAndZanListActivity.class);
        host.settle();
        ListView consults = (ListView) host.view(R.id.lv_comments);
        assertEquals("李创业", rows(consults, R.id.chuangye_name));
        assertEquals("6.00", rows(consults, R.id.chuangye_pay));
        // The received consultation shows the founder's role and labels the amount as income and
        // the comment as received, the reverse of the founder's view in ConsultHistoryTest.
        tapRow(consults, 0);
        host.waitFor(ConsultRecordInfoActivity.class);
        host.settle();
        assertEquals("创", host.text(R.id.tv_consult_role));
        assertEquals("收入：", host.text(R.id.tv_pay_tips));
        assertEquals("我收到的评论：", host.text(R.id.tv_zan_tips));
        assertEquals("很专业", host.text(R.id.tv_consult_comment));
    }

    /** Three of five consultations put through: the rate shows as 60.0%. */
    @Test
    public void consultRateIsShownRounded() {
        Store.User wang = expert("13900000001", "王专家", "0", "1");
        Store.User li = founder("13800000001", "李创业", "601");
        for (int i = 0; i < 5; i++) {
            // Each consult row found by id is a map held in the store; marking the first three
            // connected and the last two not gives 3 / 5 = 60.0%.
            server.store().find("consults", "id", pastConsult(li, wang, 1)).put("connected", i < 3 ? "1" : "0");
        }
        startSignedIn(wang);
        host.click(R.id.main_exclusive_tv);
        host.settle();
        assertEquals("60.0%", host.text(R.id.tv_jietonglv));
    }

    /** An investor's center: the switch starts from the stored status; the comments are the investor's. */
    @Test
    public void investorCenter() {
        Store.User zhang = investor("13900000001", "张投资", "3", "1", "101");
        Store.User li = money(founder("13800000001", "李创业", "601"), "100");
        // Rate 3 for just under 2 minutes gives the 6.00 income asserted below.
        pastConsult(li, zhang, 2);
        post(li, "/ccomment-if/investorcomment", "{\"customer_id\":\"" + zhang.customerId + "\",\"praise\":\"1\",\"comment\":\"眼光独到\"}");
        startSignedIn(zhang);
        assertEquals("投资人", host.text(R.id.main_exclusive_tv));
        host.click(R.id.main_exclusive_tv);
        host.settle();
        assertEquals("张投资", host.text(R.id.tv_expertname));
        assertEquals("6.00", host.text(R.id.tv_current_shouru));
        assertEquals("在线", host.text(R.id.tv_onlion));
        host.click(R.id.tv_onlion);
        host.settle();
        assertEquals("离线", host.text(R.id.tv_onlion));
        // The switch starts from the stored status 1 and the click stores 3.
        assertEquals("3", zhang.profile.get("online_status"));

        host.click(R.id.tv_getzan);
        host.waitFor(ExpertCommentAndZanListActivity.class);
        host.settle();
        // The comment list shows the commenting founder's name with the text posted through
        // investorcomment.
        assertEquals("李创业", rows((ListView) host.view(R.id.lv_comments), R.id.tv_comment_name));
        assertEquals("眼光独到", rows((ListView) host.view(R.id.lv_comments), R.id.tv_comment_content));
    }
}
