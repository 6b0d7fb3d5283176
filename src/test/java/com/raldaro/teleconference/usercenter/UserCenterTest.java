/*
 * Covers the user-center entries outside the profile: the expense list built from the balance
 * bills the store holds, the feedback form and its checks, the about pages, and sharing. WeChat
 * fails at once because no client is installed. QQ shares are recorded by the Tencent stub and
 * answered with an error. Menu entries are opened by their position in the user-center list. The
 * last test holds the server's lock while the program is closed, so that the user-info answers
 * arrive only after every activity is gone.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.about.About;
import com.raldaro.teleconference.ui.about.PrivacyAndTerms;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.usercenter.ExpendRecordActivity;
import com.raldaro.teleconference.ui.main.usercenter.ReturnAdvice;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The rest of the user center: expenses (the balance bills), feedback, about, and sharing
 * the program (WeChat and QQ are not installed here).
 */
public class UserCenterTest extends TeleTestCase {

    /**
     * Set by each test before the program starts, so that helpers and lambdas refer to the
     * signed-in user.
     */
    private Store.User u;

    private void openUserCenter() {
        u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
    }

    /**
     * Returns the text of view id in the given row of the expense list. Row 0 is the top row.
     */
    private String cell(int row, int id) {
        return ((TextView) row(R.id.expend_record_listview, row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheExpensesNewestFirst() {
        u = user("13800138000", "abc123");
        // Holds the server's lock while its store is changed, so the bills are written without the
        // server working alongside.
        synchronized (server) {
            server.store().addBalanceBill(u, "电话会议费", new BigDecimal("-12.5"));
            server.store().addBalanceBill(u, "充值", new BigDecimal("100"));
        }
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        // Entry 6 of the shown user-center list opens the expenses.
        clickShownItem(R.id.usercenter_frag_listview, 6);
        host.waitFor(ExpendRecordActivity.class);
        host.waitFor("the expenses", () -> items(host.view(R.id.expend_record_listview)) == 2, 10000);
        // The bill added last comes first, which shows the list is newest first.
        assertEquals("充值", cell(0, R.id.expend_item));
        // Amounts are shown with two decimals: 100 becomes "100.00" and -12.5 becomes "-12.50".
        assertEquals("100.00", cell(0, R.id.expend_amount));
        assertEquals("电话会议费", cell(1, R.id.expend_item));
        assertEquals("-12.50", cell(1, R.id.expend_amount));
        // The time text has exactly ten characters before its first space.
        assertEquals(10, cell(1, R.id.expend_time).indexOf(' '));
    }

    @Test
    public void sendsFeedbackWithAContactNumber() {
        openUserCenter();
        clickShownItem(R.id.usercenter_frag_listview, 8);
        host.waitFor(ReturnAdvice.class);
        // Submitting with no advice text raises the warning asking for content.
        host.click(R.id.submit);
        waitForDialog(str(R.string.input_feedback_content));
        ok();
        host.type(R.id.input_advice, "希望能保存会议录音");
        // A seven-digit contact number is refused with the warning asking for a phone number.
        host.type(R.id.input_contact_way, "1380013");
        host.click(R.id.submit);
        waitForDialog(str(R.string.input_phone));
        ok();
        host.type(R.id.input_contact_way, "13800138000");
        host.click(R.id.submit);
        host.waitFor(MainActivity.class);
        List<Map<String, Object>> feedback = rows("tele_feedback", u);
        assertEquals(1, feedback.size());
        assertEquals("希望能保存会议录音", feedback.get(0).get("feedback"));
        assertEquals("13800138000", feedback.get(0).get("contact"));
        // The stored score is "5", although the test never picks a score.
        assertEquals("5", feedback.get(0).get("score"));
    }

    @Test
    public void showsAboutAndSharesTheProgram() {
        openUserCenter();
        clickShownItem(R.id.usercenter_frag_listview, 10);
        host.waitFor(About.class);
        // The version line is the app name followed directly by "1.0".
        assertEquals(str(R.string.app_name) + "1.0", host.text(R.id.raldaro_version));
        host.click(R.id.about_more);
        host.waitFor(PrivacyAndTerms.class);
        host.back();
        // The first back leaves PrivacyAndTerms, the second leaves About.
        host.back();
        host.waitFor(MainActivity.class);

        // WeChat: the share texts come from the server, but there is no WeChat on this phone.
        clickShownItem(R.id.usercenter_frag_listview, 5);
        host.click(R.id.share_to_mm_friend);
        host.waitFor("the answer", () -> "您还未安装微信客户端".equals(host.toast()), 10000);

        // QQ: the share carries the link with the user as the one who recommends.
        int before = Tencent.SHARED.size();
        clickShownItem(R.id.usercenter_frag_listview, 5);
        host.click(R.id.share_to_qzone);
        host.waitFor("the QQ share", () -> Tencent.SHARED.size() == before + 1, 10000);
        Bundle shared = Tencent.SHARED.get(before);
        // The shared link names the user as the one who recommends by ending in spread= and the
        // phone number.
        assertTrue(shared.getString("targetUrl").endsWith("?spread=" + u.phone));
        assertEquals("RaldaRo电话会议", shared.getString("title"));
        // The Tencent stub answers every share with onError, which the program shows as "分享失败".
        host.waitFor("the answer", () -> "分享失败".equals(host.toast()), 10000);
    }

    /** User-info answers that come after the program was closed are dropped (user center, start). */
    @Test
    public void userInfoAnswersAfterClosingAreDropped() {
        u = user("13800138000", "abc123");
        startSignedIn(u);
        // The server answers nothing while the test holds it.
        synchronized (server) {
            // While the lock is held, the user-info requests started here can't be answered, so
            // they are still pending when the program closes.
            tap(R.id.top_frag_icon_2);
            host.click(R.id.usercenter_rdo);
            closeProgram();
        }
        // Once the lock is released, the delayed answers arrive. The list of activities must stay
        // empty, so none of them reopened anything.
        host.settle();
        assertTrue(host.activities().isEmpty());
    }
}
