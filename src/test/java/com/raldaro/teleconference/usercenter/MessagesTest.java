/*
 * Follows two server messages through the main screen's unread mark, the count in the user center,
 * the inbox, the notice reader and a swipe delete. The messages are added under the server's lock
 * before sign-in. icon reads, through Robolectric's shadow, the drawable resource behind a row's
 * read mark, and title reads a row's text. Read state is therefore checked on screen as well as in
 * the messages rows.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.usercenter.MessageBoxActivity;
import com.raldaro.teleconference.ui.main.usercenter.RaldaroNoticeActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Messages: the unread count on the main screen and in the user center, the inbox, reading
 * one message after the other, and deleting one.
 */
public class MessagesTest extends TeleTestCase {

    private int icon(int position) {
        ImageView read = (ImageView) row(R.id.msg_box_listview, position).findViewById(R.id.is_msg_read);
        // getCreatedFromResId gives the resource the drawable was loaded from, which is then
        // compared with R.drawable ids.
        return shadowOf(read.getDrawable()).getCreatedFromResId();
    }

    private String title(int position) {
        return ((TextView) row(R.id.msg_box_listview, position).findViewById(R.id.msg_content)).getText().toString();
    }

    @Test
    public void showsTheUnreadReadsOneAfterTheOtherAndDeletes() {
        Store.User u = user("13800138000", "abc123");
        synchronized (server) {
            server.store().addMessage(u, "会议提醒", "您的会议已结束");
            server.store().addMessage(u, "充值通知", "您的订单未支付");
        }
        MainActivity main = startSignedIn(u);
        host.waitFor("the unread mark", () -> main.mainActivity_new_message.getVisibility() == View.VISIBLE, 10000);
        host.click(R.id.usercenter_rdo);
        // Row 1 of the user center list carries the unread count, which is 2 here.
        host.waitFor("the count", () -> "2".equals(((TextView) row(R.id.usercenter_frag_listview, 1)
                .findViewById(R.id.itemNumber)).getText().toString()), 10000);

        clickShownItem(R.id.usercenter_frag_listview, 1);
        host.waitFor(MessageBoxActivity.class);
        host.waitFor("the inbox", () -> items(host.view(R.id.msg_box_listview)) == 2, 10000);
        // The newer message, 充值通知, is listed first.
        assertEquals("充值通知", title(0));
        assertEquals("会议提醒", title(1));
        assertEquals(R.drawable.message_without_read, icon(0));

        // The older one, then "next" shows the newer one.
        clickShownItem(R.id.msg_box_listview, 1);
        host.waitFor(RaldaroNoticeActivity.class);
        host.waitFor("the message", () -> "您的会议已结束".equals(host.text(R.id.raldaro_notice_content)), 10000);
        assertEquals("会议提醒", host.text(R.id.raldaro_notice_title));
        host.click(R.id.raldaro_notice_next);
        host.waitFor("the next message", () -> "您的订单未支付".equals(host.text(R.id.raldaro_notice_content)), 10000);
        host.click(R.id.raldaro_notice_next);
        // There is nothing past the newest message, which the reader reports with 没有这条消息.
        waitForDialog("没有这条消息");
        ok();
        // Both messages are stored as read once each has been shown.
        for (Map<String, Object> m : rows("messages", u)) {
            assertEquals("1", m.get("is_read"));
        }

        host.back();
        host.waitFor(MessageBoxActivity.class);
        // Back in the inbox, both rows change from message_without_read to the message drawable.
        host.waitFor("read", () -> icon(0) == R.drawable.message && icon(1) == R.drawable.message, 10000);

        // Swiping the first row open shows its delete button.
        SwipeMenuListView list = (SwipeMenuListView) host.view(R.id.msg_box_listview);
        list.openMenu(0);
        host.idle();
        ((ViewGroup) ((ViewGroup) row(R.id.msg_box_listview, 0)).getChildAt(1)).getChildAt(0).performClick();
        host.idle();
        assertEquals(1, items(list));
        assertEquals("会议提醒", title(0));
        host.waitFor("the deletion", () -> rows("messages", u).size() == 1, 10000);
        List<Map<String, Object>> left = rows("messages", u);
        // The older message, 会议提醒, is the one left.
        assertEquals("会议提醒", left.get(0).get("title"));

        host.back();
        host.waitFor(MainActivity.class);
        // With nothing unread, the main screen's mark is gone.
        host.waitFor("no unread mark", () -> main.mainActivity_new_message.getVisibility() == View.GONE, 10000);
    }
}
