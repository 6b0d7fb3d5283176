package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.personalcenter.CallAndConsultListActivity;
import com.raldaro.android.ui.personalcenter.CommonGroupListActivity;
import com.raldaro.android.ui.personalcenter.FounderAccountActivity;
import com.raldaro.android.ui.personalcenter.FounderCenterActivity;
import com.raldaro.android.ui.personalcenter.LearnMoreActivity;
import com.raldaro.android.ui.personalcenter.MessagesListActivity;
import com.raldaro.android.ui.personalcenter.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The older founder hub, for a signed-in founder. It asks for the user's info (toasting the
 * answer) and links to the call history, the groups, the founder's account, sharing, "learn more"
 * and the messages; its wallet, balance, income, coupon and head views do nothing.
 */
public class FounderCenterTest extends UnstartedTestCase {

    @Test
    public void hubLinksToItsScreens() {
        signedIn(role("13912345678", "fund", "real_name", "张创业", "industry", Arrays.asList("202"), "stage", "602",
                "project_name", "小店", "project_comment", "小店项目介绍", "introduction", "张创业的简介"));
        Activity hub = host.start(intent(FounderCenterActivity.class));
        host.settle();
        assertEquals("个人中心", host.text(R.id.title));
        assertEquals("成功", host.toast());

        opens(R.id.tv_all_calls, CallAndConsultListActivity.class);
        opens(R.id.tv_all_groups, CommonGroupListActivity.class);
        opens(R.id.tv_personal_center, FounderAccountActivity.class);
        opens(R.id.tv_to_share, ShareActivity.class);

        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
        assertEquals(View.VISIBLE, host.view(R.id.tv_to_expert_protocol).getVisibility());
        host.back();

        host.menu(R.id.menu_action_message_alart);
        host.waitFor(MessagesListActivity.class);
        host.settle();
        assertEquals("消息中心", host.text(R.id.title));
        host.back();

        for (int id : new int[]{R.id.iv_head, R.id.tv_my_wallet, R.id.tv_my_balance, R.id.tv_my_income, R.id.tv_all_coupons}) {
            host.click(id);
            assertSame(hub, host.top());
        }
    }

    /** The expert-protocol entry of "learn more" logs out: one login screen, also after the server's answer. */
    @Test
    public void expertProtocolEntryOpensOneLogin() {
        signedIn(role("13912345678", "fund"));
        host.start(intent(FounderCenterActivity.class));
        host.waitFor("the user's info", () -> "成功".equals(host.toast()), 3000);
        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        // The program logs each answer as it takes it on the main thread.
        final int answers = ShadowLog.getLogsForTag("返回数据").size();
        host.click(R.id.tv_to_expert_protocol);
        host.waitFor("the logout answer", () -> ShadowLog.getLogsForTag("返回数据").size() > answers, 3000);
        int logins = 0;
        for (Activity a : host.activities()) {
            logins += a instanceof LoginActivity ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    private void opens(int link, Class<? extends Activity> screen) {
        host.click(link);
        host.waitFor(screen);
        host.settle();
        host.back();
        host.waitFor(FounderCenterActivity.class);
    }
}
