/*
 * Opens an expert's and an investor's detail from the main screen's consult pages as a founder and
 * checks the fields, the comments, the share sheet, the about page and the full comment list.
 * Comments are made beforehand by separate founders through commented, which consults the person
 * for two minutes first; the tests then sign in as yet another founder. The expected comment order
 * is newest first, and the praise count covers only comments posted with praise 1.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.AboutExpertActivity;
import com.raldaro.android.ui.expert.InvestorDetailActivity;
import com.raldaro.android.ui.main.fragment.InvestorFragment;
import com.raldaro.android.ui.main.fragment.TutorFragment;
import com.raldaro.android.ui.personalcenter.AllCommentsActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/** An expert's or investor's detail, about the expert, all comments, the share sheet. */
public class ExpertDetailTest extends ConsultTestCase {

    /** A founder's other phone consults the person, then comments. */
    private void commented(Store.User about, String role, String founderPhone, String founderName, String praise, String text) {
        // Each commenter is a new founder with its own phone and a balance of 100; the
        // consultation comes before the comment.
        Store.User f = money(founder(founderPhone, founderName, "601"), "100");
        pastConsult(f, about, 2);
        // role picks the endpoint, expertcomment or investorcomment; praise and text are put into
        // the JSON as they are.
        post(f, "/ccomment-if/" + role + "comment", "{\"customer_id\":\"" + about.customerId
                + "\",\"praise\":\"" + praise + "\",\"comment\":\"" + text + "\"}");
    }

    @Test
    public void expertDetailAboutAllCommentsAndShare() {
        Store.User wang = expert("13900000001", "王专家", "2.5", "1");
        commented(wang, "expert", "13700000001", "赵创业", "1", "很专业");
        commented(wang, "expert", "13700000002", "钱创业", "0", "一般");
        MainActivity main = startSignedIn(founder("13800000001", "李创业", "601"));
        // Row 0 of the expert page is 王专家, the only expert stored.
        tapRow((ListView) in(page(main, 1, TutorFragment.class), R.id.lv_tutor_list), 0);
        host.waitFor(InvestorDetailActivity.class);
        host.settle();
        assertEquals("王专家", host.text(R.id.tv_investor_name));
        assertEquals("王专家的公司", host.text(R.id.tv_investor_company));
        // Rate 2.5 is expected with two decimals.
        assertEquals("2.50", host.text(R.id.tv_investor_price));
        // Of the two comments only 赵创业's has praise 1, so the count is 1; 钱创业 commented last and
        // is listed first.
        assertEquals("点赞 1", host.text(R.id.tv_investor_zan));
        assertEquals("在线", host.text(R.id.tv_investor_state));
        assertEquals("互联网", host.text(R.id.tv_investor_job));
        assertEquals("法律 财务 ", host.text(R.id.tv_investor_stage));
        assertEquals("(2)条评论", host.text(R.id.tv_investor_cnumber));
        ListView comments = (ListView) host.view(R.id.lv_comments);
        assertEquals("钱创业|赵创业", rows(comments, R.id.tv_comment_name));
        assertEquals("一般|很专业", rows(comments, R.id.tv_comment_content));

        // The share sheet is a dialog opened from the menu; its cancel button must dismiss it,
        // leaving no dialog.
        host.menu(R.id.menu_action_black_share);
        assertNotNull(host.dialog());
        host.click(R.id.share_dialog_cancel_tv);
        assertNull(host.dialog());

        host.click(R.id.tv_about_investore);
        host.waitFor(AboutExpertActivity.class);
        host.settle();
        assertEquals("王专家", host.text(R.id.tv_expert_name));
        assertEquals("互联网行业", host.text(R.id.tv_expert_job));
        // The about page is expected to append 介绍 to the stored introduction.
        assertEquals("王专家的简介介绍", host.text(R.id.tv_expert_info));
        host.back();

        host.waitFor(InvestorDetailActivity.class);
        host.click(R.id.tv_investor_cnumber);
        host.waitFor(AllCommentsActivity.class);
        host.settle();
        // The full list keeps the detail's newest-first order.
        assertEquals("钱创业|赵创业", rows((ListView) host.view(R.id.lv_messages), R.id.tv_comment_name));
    }

    @Test
    public void investorDetailShowsAmountsStagesAndTheirComments() {
        Store.User zhang = investor("13900000001", "张投资", "3", "1", "101");
        commented(zhang, "investor", "13700000001", "赵创业", "1", "眼光独到");
        // Set after the consultation and comment and before sign-in, so the detail reads status 3
        // and shows 离线.
        zhang.profile.put("online_status", "3");
        MainActivity main = startSignedIn(founder("13800000001", "李创业", "601"));
        tapRow((ListView) in(page(main, 0, InvestorFragment.class), R.id.lv_tutor_list), 0);
        host.waitFor(InvestorDetailActivity.class);
        host.settle();
        assertEquals("投资人详情", host.text(R.id.title));
        // The range comes from the min_invest 50 and max_invest 200 that investor() stores.
        assertEquals("金额 50-200万", host.text(R.id.tv_investor_money));
        assertEquals("互联网 ", host.text(R.id.tv_investor_job));
        assertEquals("A轮", host.text(R.id.tv_investor_stage));
        assertEquals("离线", host.text(R.id.tv_investor_state));
        // The investor screen expects no space after 点赞, unlike the expert screen.
        assertEquals("点赞1", host.text(R.id.tv_investor_zan));
        assertEquals("(1)条评论", host.text(R.id.tv_investor_cnumber));
        host.click(R.id.tv_investor_cnumber);
        host.waitFor(AllCommentsActivity.class);
        host.settle();
        assertEquals("眼光独到", rows((ListView) host.view(R.id.lv_messages), R.id.tv_comment_content));
    }
}
