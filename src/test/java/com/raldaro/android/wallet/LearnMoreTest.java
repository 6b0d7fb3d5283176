/*
 * Follows the entries reached from the personal center: feedback through the learn-more screen,
 * the share, fee, about and protocol pages, and logging out. Feedback is checked in the store's
 * feedback table, and logging out against both the store user's token and the application's token.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.personalcenter.AboutRaldaroActivity;
import com.raldaro.android.ui.personalcenter.FeedBackActivity;
import com.raldaro.android.ui.personalcenter.LearnMoreActivity;
import com.raldaro.android.ui.personalcenter.ServicesProtocolActivity;
import com.raldaro.android.ui.personalcenter.ShareActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Map;

public class LearnMoreTest extends WalletTestCase {

    @Test
    public void feedbackIsSentAndStored() {
        Store.User u = user("13900000051", "secret1");
        openCenter(u);
        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.tv_feedback);
        FeedBackActivity feedback = host.waitFor(FeedBackActivity.class);
        assertEquals("意见反馈", host.text(R.id.title));
        // The feedback screen's expandable list shows four question groups.
        assertEquals(4, ((ExpandableListView) feedback.findViewById(R.id.exlv_questions)).getExpandableListAdapter().getGroupCount());

        // Text made only of spaces is not sent, so no feedback row is written.
        host.type(R.id.et_consult_content, "   ");
        host.click(R.id.btn_consult_send);
        host.settle();
        assertTrue(rows("feedback").isEmpty());

        // The surrounding spaces are trimmed before the text is stored, and the field is emptied
        // after the success toast.
        host.type(R.id.et_consult_content, " 希望能按日期筛选账单 ");
        host.click(R.id.btn_consult_send);
        host.settle();
        assertEquals("提交反馈成功", host.toast());
        assertEquals("", host.text(R.id.et_consult_content));
        Map<String, Object> row = rows("feedback").get(0);
        assertEquals(u.phone, row.get("user"));
        assertEquals("希望能按日期筛选账单", row.get("feedback"));
    }

    @Test
    public void learnMoreAboutAndShareOpenTheirPages() {
        openCenter(user("13900000052", "secret1"));
        host.click(R.id.tv_to_share);
        host.waitFor(ShareActivity.class);
        assertEquals("分享", host.text(R.id.title));
        host.click(R.id.share_dialog_weixin_btn);
        // Tapping the WeChat share button leaves the share screen on top.
        assertTrue(host.top() instanceof ShareActivity);
        host.back();

        host.click(R.id.tv_learn_more);
        LearnMoreActivity more = host.waitFor(LearnMoreActivity.class);
        assertEquals(more.getString(R.string.title_learn_more), host.text(R.id.title));
        host.click(R.id.tv_fee_detail);
        // The fee detail opens the protocol screen with type 3. getIntExtra falls back to 0, so an
        // intent without the extra fails this check.
        assertEquals(3, host.waitFor(ServicesProtocolActivity.class).getIntent().getIntExtra("type", 0));
        host.back();
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.tv_ablout);
        host.waitFor(AboutRaldaroActivity.class);
        // Both links on the about screen open the same protocol screen, and each is told apart
        // only by its title.
        host.click(R.id.tv_to_servie_protocol);
        ServicesProtocolActivity service = host.waitFor(ServicesProtocolActivity.class);
        assertEquals(service.getString(R.string.title_service_xieyi), host.text(R.id.title));
        host.back();
        host.waitFor(AboutRaldaroActivity.class);
        host.click(R.id.tv_to_expert_protocol);
        ServicesProtocolActivity expert = host.waitFor(ServicesProtocolActivity.class);
        assertEquals(expert.getString(R.string.title_expert_xieyi), host.text(R.id.title));
    }

    @Test
    public void exitLogsOutOnTheServerAndOpensLogin() {
        Store.User u = user("13900000053", "secret1");
        openCenter(u);
        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.btn_exit_login);
        host.waitFor(LoginActivity.class);
        // Logging out empties the token on the server's user and in the application, then opens
        // the login screen.
        assertEquals("", u.token);
        assertEquals("", RaldaRoApplication.getInstance().getToken());
    }
}
