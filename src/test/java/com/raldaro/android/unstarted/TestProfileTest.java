package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.android.phone.R;
import com.raldaro.android.test.TestProfileActivity;
import com.raldaro.stub.server.PhoneSwitch;
import com.raldaro.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The profile test screen, for the signed-in user. 预约咨询 asks the price and books a
 * consultation with the customer id typed in; 图片列表 lists the pictures of the type typed in;
 * 我的咨询 and 消息列表 list the user's consultations and messages. Each answer is toasted.
 */
public class TestProfileTest extends UnstartedTestCase {

    @Test
    public void buttonsPostTheirCallsForTheSignedInUser() {
        Store.User booker = signedIn(role("13912345678", "fund", "real_name", "张创业"));
        booker.balance = new BigDecimal("100");
        Store.User expert = role("13811112222", "expert", "real_name", "李专家", "charge_rate", "2", "online_status", "1");
        server.store().addMessage(booker, "系统消息", "欢迎");

        host.start(intent(TestProfileActivity.class));
        assertEquals("198935", host.text(R.id.edtId));
        assertEquals("这是评论内容", host.text(R.id.edtContent));

        // The prefilled id is nobody: both calls are refused and nothing is booked.
        tapAndWait(R.id.btnList, 2);
        toasted("该用户不存在");
        toasted("没有该专家或投资人");
        assertTrue(server.store().table("consults").isEmpty());

        // The expert's id: the price is asked and the consultation booked, its call dialled.
        host.type(R.id.edtId, expert.customerId);
        tapAndWait(R.id.btnList, 2);
        assertEquals(2, ShadowToast.shownToastCount());
        toasted("成功");
        assertFalse(ShadowToast.showedToast("该用户不存在"));
        Map<String, Object> consult = server.store().table("consults").get(0);
        assertEquals(booker.customerId, consult.get("booker"));
        assertEquals(expert.customerId, consult.get("callee"));
        PhoneSwitch.Meeting call = server.phoneSwitch().openMeetingOf(booker.phone);
        assertEquals("enter", call.members.get(expert.phone).status);

        host.type(R.id.edtContent, "3002");
        assertEquals("成功", answer(R.id.btnComment));
        assertEquals("成功", answer(R.id.btnComplain));
        assertEquals("成功", answer(R.id.btnExceptList));
    }
}
