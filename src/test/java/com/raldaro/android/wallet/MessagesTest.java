/*
 * Checks the two lists that MessagesListActivity shows: the user's messages, reached from the
 * center's menu, and the tips, reached from learn more. Tapping an item opens
 * MessageDetailActivity with that item's title and text.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.LearnMoreActivity;
import com.raldaro.android.ui.personalcenter.MessageDetailActivity;
import com.raldaro.android.ui.personalcenter.MessagesListActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

public class MessagesTest extends WalletTestCase {

    @Test
    public void messageCenterListsTheUsersMessagesNewestFirstAndShowsOne() {
        Store.User u = user("13900000011", "secret1");
        Store.User other = user("13900000012", "secret1");
        server.store().addMessage(u, "咨询预约", "张三预约了您的咨询");
        // A message for another user, which must not appear in this user's list.
        server.store().addMessage(other, "别人的消息", "不该出现");
        server.store().addMessage(u, "提现申请", "您申请提现30.00元");
        openCenter(u);

        host.menu(R.id.menu_action_message_alart);
        MessagesListActivity list = host.waitFor(MessagesListActivity.class);
        host.settle();
        View root = list.getWindow().getDecorView();
        assertEquals("消息中心", host.text(R.id.title));
        // Newest first: the message added last heads the list, and the other user's message is
        // absent.
        assertEquals(asList("提现申请", "咨询预约"), column(root, R.id.lv_messages, R.id.tv_message_title));
        assertEquals(asList("您申请提现30.00元", "张三预约了您的咨询"), column(root, R.id.lv_messages, R.id.tv_message_content));

        // Item 1 is the older message, so the detail must show the consultation notice.
        host.clickItem(R.id.lv_messages, 1);
        host.waitFor(MessageDetailActivity.class);
        assertEquals("咨询预约", host.text(R.id.message_title));
        assertEquals("张三预约了您的咨询", host.text(R.id.message_content));
    }

    @Test
    public void tipsComeFromTheTipDictionaryAndOpenTheirText() {
        openCenter(user("13900000013", "secret1"));

        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.tv_tips);
        MessagesListActivity list = host.waitFor(MessagesListActivity.class);
        host.settle();
        assertEquals("小技巧", host.text(R.id.title));
        // The three tip titles in dictionary order. Tips fill tv_tips_title, not the message title
        // view.
        assertEquals(asList("如何发起电话会议", "如何预约专家咨询", "如何申请成为专家"),
                column(list.getWindow().getDecorView(), R.id.lv_messages, R.id.tv_tips_title));

        // The second tip opens under the title 小技巧详情 with its full text.
        host.clickItem(R.id.lv_messages, 1);
        host.waitFor(MessageDetailActivity.class);
        host.settle();
        assertEquals("小技巧详情", host.text(R.id.title));
        assertEquals("如何预约专家咨询", host.text(R.id.message_title));
        assertEquals("在咨询页选择专家或投资人，点击咨询，余额充足时系统会拨打双方电话。", host.text(R.id.message_content));
    }
}
