/*
 * Checks the WeChat payment orders that the recharge screen creates: from the balance page, from
 * opening a membership, and when started with no case type. Each confirm with the payment box
 * checked stores one order as NOTPAY and sends a PayReq whose prepay id matches that order. Since
 * nothing pays, balance, bills and member level stay as they were. onlyOrder and lastPayRequest
 * read the store's orders table and the WXAPIFactory.SENT list.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.MyWalletActivity;
import com.raldaro.android.ui.personalcenter.MyWalletBalanceFragment;
import com.raldaro.android.ui.personalcenter.MyWalletRechargeActivity;
import com.raldaro.android.ui.personalcenter.OpenMemberActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.Store;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

public class PayTest extends WalletTestCase {

    @Test
    public void rechargeCreatesAnOrderThatStaysUnpaid() {
        Store.User u = user("13900000031", "secret1");
        server.store().addBalanceBill(u, "充值", new BigDecimal("10"));
        openCenter(u);
        host.click(R.id.tv_my_wallet);
        host.waitFor(MyWalletActivity.class);
        host.settle();
        click(page(MyWalletBalanceFragment.class), R.id.btn_wallet_recharge);
        host.waitFor(MyWalletRechargeActivity.class);
        assertEquals("充值", host.text(R.id.title));

        // Spaces around the amount are trimmed, so the order later holds 50.00.
        host.type(R.id.et_input_content, " 50 ");
        host.click(R.id.btn_confirm_ok);
        // With no payment method checked, no order is created.
        assertEquals("请选择支付方式", host.toast());
        assertTrue(rows("orders").isEmpty());

        host.click(R.id.checkBox);
        host.click(R.id.btn_confirm_ok);
        host.settle();
        Map<String, Object> order = onlyOrder();
        assertEquals(u.phone, order.get("user"));
        // "02" is a plain recharge; the membership order below uses "01".
        assertEquals("02", order.get("case_type"));
        assertEquals("50.00", order.get("amount"));
        assertEquals("充值", order.get("order_desc"));
        assertEquals("NOTPAY", order.get("status"));
        // The prepay id the server gave the order is the one the screen sent to WeChat.
        assertEquals(order.get("prepay_id"), lastPayRequest().prepayId);

        // WeChat never pays: the screen waits, and balance and bills are as they were
        assertTrue(host.top() instanceof MyWalletRechargeActivity);
        // The balance stays 10, and after leaving, only the seeded bill is listed.
        assertEquals(0, new BigDecimal("10").compareTo(u.balance));
        host.back();
        host.back();
        host.waitFor(PersonalCenterActivity.class);
        host.settle();
        assertEquals("10.00元", host.text(R.id.tv_my_balance));
        assertEquals(1, rows("balance_bills").size());
    }

    @Test
    public void membershipIsOrderedAtItsFixedPriceAndTheLevelStays() {
        Store.User u = user("13900000032", "secret1");
        u.customerType = "expert";
        u.profile.put("real_name", "王五");
        openCenter(u);
        host.click(R.id.tv_my_balance1);
        host.waitFor(MyWalletActivity.class);
        host.settle();
        click(page(MyWalletBalanceFragment.class), R.id.btn_open_member);
        host.waitFor(OpenMemberActivity.class);
        host.settle();
        // the member-to-be as the role profile names them
        assertEquals("王五", host.text(R.id.tv_open_name));
        host.click(R.id.tv_open_status);
        MyWalletRechargeActivity recharge = host.waitFor(MyWalletRechargeActivity.class);
        assertEquals("会员充值", host.text(R.id.title));
        // The membership price is fixed at 0.01: the field cannot take focus and its clear icon is
        // hidden.
        assertEquals("0.01", host.text(R.id.et_input_content));
        assertFalse(recharge.findViewById(R.id.et_input_content).isFocusable());
        assertEquals(View.GONE, recharge.findViewById(R.id.cancle_input_iv).getVisibility());

        host.click(R.id.checkBox);
        host.click(R.id.btn_confirm_ok);
        host.settle();
        Map<String, Object> order = onlyOrder();
        assertEquals("01", order.get("case_type"));
        assertEquals("0.01", order.get("amount"));
        assertEquals(order.get("prepay_id"), lastPayRequest().prepayId);
        // The level stays 1 because the order is never paid.
        assertEquals(1, u.level);
        host.back();
        host.waitFor(OpenMemberActivity.class);
    }

    @Test
    public void rechargeStartedWithoutCaseTypeIsAPlainRecharge() {
        Store.User u = user("13900000033", "secret1");
        startSignedIn(u);
        // as the consultation screens start it when the balance is short: no case_type
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyWalletRechargeActivity.class));
        assertEquals("充值", host.text(R.id.title));

        host.type(R.id.et_input_content, "0");
        // The box stays checked, so the confirm at 732 needs no second click on it.
        host.click(R.id.checkBox);
        host.click(R.id.btn_confirm_ok);
        host.settle();
        // Zero is refused and no order is made, even with a method chosen.
        assertEquals("充值金额需大于0", host.toast());
        assertTrue(rows("orders").isEmpty());

        host.type(R.id.et_input_content, "20");
        host.click(R.id.btn_confirm_ok);
        host.settle();
        // Without a case_type extra, the order is still a plain recharge, "02".
        assertEquals("02", onlyOrder().get("case_type"));
        assertEquals("20.00", onlyOrder().get("amount"));
    }

    /**
     * Asserts exactly one order, so each caller reads the order its own confirm made.
     */
    private Map<String, Object> onlyOrder() {
        assertEquals(1, rows("orders").size());
        return rows("orders").get(0);
    }

    private static PayReq lastPayRequest() {
        // Locks on SENT while reading it. At least one request must have been sent, and the last
        // one is cast to PayReq.
        synchronized (WXAPIFactory.SENT) {
            BaseReq last = WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
            return (PayReq) last;
        }
    }
}
