/*
 * Exercises the recharge tab against the test server: the figures shown for each level, the
 * purchase screen each level leads to, the orders those screens create, and the rate list.
 * openTab, or the same steps written out, sets the Store.User's level and balance before sign-in.
 * It then waits until vip_level has text, which shows that the user info has arrived. payNow and
 * the dialogs that follow turn each purchase into a tele_orders row and, for UnionPay, also an
 * entry in UPPayAssistEx.ORDERS. The last two tests hold the server's lock so that the user-info
 * answer is kept back while the UI is tapped or the program is closed.
 */
package com.raldaro.teleconference.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.InnerPriceDetailBean;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.recharge.PriceDetailActivity;
import com.raldaro.teleconference.ui.main.recharge.YxToZxvip;
import com.raldaro.teleconference.ui.main.recharge.Yxvip;
import com.raldaro.teleconference.ui.main.recharge.ZxToZxvip;
import com.raldaro.teleconference.ui.main.recharge.Zxvip;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * The recharge tab. Balance and membership come from the server; a purchase makes an order
 * that the UnionPay or WeChat stand-in never pays, so the figures stay. Call rates come from the
 * bundled tariff database.
 */
public class RechargeTest extends TeleTestCase {

    /**
     * The user of the running test, kept so that rows("tele_orders", u) can be read after openTab
     * has built it.
     */
    private Store.User u;

    private void openTab(int level, String balance) {
        u = user("13800138000", "abc123");
        // level and balance are set on the stored user before startSignedIn, so the server reports
        // them when the tab asks.
        u.level = level;
        u.balance = new BigDecimal(balance);
        startSignedIn(u);
        host.click(R.id.recharge_rdo);
        // vip_level stays empty until the user info has been shown, so any text there means the
        // figures are in.
        host.waitFor("the figures", () -> host.text(R.id.vip_level).length() > 0, 10000);
    }

    private void pick(int position) {
        Spinner amounts = (Spinner) host.view(R.id.select_amount);
        // Selects by position, so the amount depends on the screen: position 1 is 200.00 on Yxvip,
        // 1200元 on YxToZxvip and 700.00 on Zxvip.
        amounts.setSelection(position, false);
        host.idle();
    }

    /** Pays now the UnionPay way (true) or the WeChat way. */
    private void payNow(boolean unionPay) {
        // pay_now first asks for a way to pay; the positive button means UnionPay and the negative
        // one WeChat.
        host.click(R.id.pay_now);
        waitForDialog("请选择支付方式");
        dialogButton(unionPay ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void showsTheFiguresAndAPurchaseOnlyMakesAnUnpaidOrder() {
        openTab(2, "88.5");
        // The balance is shown with two decimals, so 88.5 becomes 88.50 元; level 2 shows as
        // vip_yx, and its buy_vip_yx button reads as a recharge.
        assertEquals("88.50 元", host.text(R.id.recharge_frag_balance));
        assertEquals(str(R.string.vip_yx), host.text(R.id.vip_level));
        assertEquals(str(R.string.recharge), host.text(R.id.buy_vip_yx));

        host.click(R.id.buy_vip_yx);
        host.waitFor(Yxvip.class);
        pick(1);
        // ORDERS is read before paying so that the test counts only the one entry this purchase
        // adds.
        int before = UPPayAssistEx.ORDERS.size();
        payNow(true);
        // The dialog asking to install UnionPay comes after the order was made and handed over,
        // while nothing has been paid.
        waitForDialog(str(R.string.install_the_unionpay_pay));
        List<Map<String, Object>> orders = rows("tele_orders", u);
        assertEquals(1, orders.size());
        Map<String, Object> order = orders.get(0);
        assertEquals("200.00", order.get("amount"));
        // Position 1 on Yxvip is stored as 200.00 with case_type 02 and the VIP_recharge
        // description, still unpaid.
        assertEquals("02", order.get("case_type"));
        assertEquals(str(R.string.VIP_recharge), order.get("order_desc"));
        assertEquals("unionpay", order.get("pay_way"));
        assertEquals("unpaid", order.get("status"));
        assertEquals(before + 1, UPPayAssistEx.ORDERS.size());
        // The tn stored with the order is the same one that UnionPay was given.
        assertEquals(order.get("tn"), UPPayAssistEx.ORDERS.get(before));
        // Dismissing the install dialog returns to the purchase screen, so the WeChat way can be
        // tried on the same amount.
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        payNow(false);
        // The WeChat attempt adds a second order row and reports the missing client in a toast;
        // each is waited on separately.
        host.waitFor("the WeChat order", () -> rows("tele_orders", u).size() == 2, 10000);
        host.waitFor("WeChat is missing", () -> "您还未安装微信客户端".equals(host.toast()), 10000);
        assertEquals("wxpay", rows("tele_orders", u).get(1).get("pay_way"));

        // Nothing was paid: back on the tab the figures are the same.
        host.back();
        host.waitFor(MainActivity.class);
        assertEquals("88.50 元", host.text(R.id.recharge_frag_balance));
        assertEquals(str(R.string.vip_yx), host.text(R.id.vip_level));
        assertEquals(2, u.level);
        // The stored user is unchanged as well; the balance is compared at scale 2 because 88.5
        // was stored with scale 1, and 88.5 at scale 2 equals 88.50.
        assertEquals(new BigDecimal("88.50"), u.balance.setScale(2));

        // A yx member moves up to zx by the year.
        host.click(R.id.buy_vip_zx);
        // For a level 2 user, buy_vip_zx leads to YxToZxvip, where position 1 costs 1200元 and is
        // stored with case_type 01.
        host.waitFor(YxToZxvip.class);
        pick(1);
        assertEquals("1200元", host.text(R.id.recharge_amount));
        payNow(true);
        waitForDialog(str(R.string.install_the_unionpay_pay));
        // Index 2 because this user already has the two orders made above.
        Map<String, Object> upgrade = rows("tele_orders", u).get(2);
        assertEquals("1200.00", upgrade.get("amount"));
        assertEquals("01", upgrade.get("case_type"));
    }

    @Test
    public void levelsDecideTheFiguresAndTheZxPrice() {
        // A free member: the balance shows as 0.00, below 30 yuan there is a warning.
        openTab(1, "12");
        // For a level 1 user with a balance of 12, the warning dialog appears when the tab opens
        // and must be dismissed before the figures are read.
        waitForDialog("余额不足30元");
        ok();
        // The stored balance of 12 is shown as 0.00 元 at this level.
        assertEquals("0.00 元", host.text(R.id.recharge_frag_balance));
        assertEquals(str(R.string.vip_free), host.text(R.id.vip_level));
        host.click(R.id.buy_vip_zx);
        // A free member's buy_vip_zx leads to Zxvip, where position 1 comes to 700.00, against
        // 1200 for the same position on the yx upgrade screen.
        host.waitFor(Zxvip.class);
        pick(1);
        payNow(true);
        waitForDialog(str(R.string.install_the_unionpay_pay));
        Map<String, Object> order = rows("tele_orders", u).get(0);
        assertEquals("700.00", order.get("amount"));
        assertEquals("01", order.get("case_type"));
    }

    @Test
    public void aZxMemberSeesTheDaysLeftAndRenewsByTheYear() {
        u = user("13800138000", "abc123");
        u.level = 3;
        u.balance = new BigDecimal("500");
        // valid_until, set 30 days from today, makes recharge_frag_remain_days read 30 天.
        u.profile.put("valid_until", LocalDate.now().plusDays(30).toString());
        startSignedIn(u);
        host.click(R.id.recharge_rdo);
        host.waitFor("the figures", () -> host.text(R.id.vip_level).length() > 0, 10000);
        assertEquals("500.00 元", host.text(R.id.recharge_frag_balance));
        assertEquals("30 天", host.text(R.id.recharge_frag_remain_days));
        assertEquals(str(R.string.vip_zx), host.text(R.id.vip_level));

        host.click(R.id.buy_vip_zx);
        // Level 3 leads to ZxToZxvip, where select_amount first offers the balance top-up and,
        // after VIP_continuation_radio, renewal by years.
        host.waitFor(ZxToZxvip.class);
        // First the balance: the amount as picked.
        Spinner amounts = shown(R.id.select_amount);
        amounts.setSelection(1, false);
        host.idle();
        tap(R.id.pay_now);
        waitForDialog("请选择支付方式");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForDialog(str(R.string.install_the_unionpay_pay));
        Map<String, Object> topUp = rows("tele_orders", u).get(0);
        assertEquals("200.00", topUp.get("amount"));
        // The top-up at position 1 is 200.00 with the balance_recharge description, not
        // VIP_recharge.
        assertEquals(str(R.string.balance_recharge), topUp.get("order_desc"));
        dialogButton(AlertDialog.BUTTON_POSITIVE);

        host.click(R.id.VIP_continuation_radio);
        Spinner years = shown(R.id.select_amount);
        // Position 2 of the renewal list is 1800元, stored as 1800.00 with case_type 01, like the
        // other membership orders.
        years.setSelection(2, false);
        host.idle();
        assertEquals("1800元", ((TextView) shown(R.id.recharge_amount)).getText().toString());
        tap(R.id.pay_now);
        waitForDialog("请选择支付方式");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForDialog(str(R.string.install_the_unionpay_pay));
        // Index 1 because the top-up above is this user's first order.
        Map<String, Object> order = rows("tele_orders", u).get(1);
        assertEquals("1800.00", order.get("amount"));
        assertEquals("01", order.get("case_type"));
    }

    @Test
    public void showsTheCallRatesOfTheBundledTariffs() {
        u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.recharge_rdo);
        host.click(R.id.price_detail);
        host.waitFor(PriceDetailActivity.class);
        ListView rates = (ListView) host.view(R.id.price_detetail_listview);
        // The full list has six rates; the first entry's English name appears in its row, with a
        // price of 0.15.
        assertEquals(6, rates.getAdapter().getCount());
        InnerPriceDetailBean first = (InnerPriceDetailBean) rates.getAdapter().getItem(0);
        assertEquals("Mainland China", first.getCountryRegion_en());
        TextView place = (TextView) row(R.id.price_detetail_listview, 0).findViewById(R.id.price_place);
        assertEquals("Mainland China", place.getText().toString());
        assertEquals("0.15", ((TextView) row(R.id.price_detetail_listview, 0).findViewById(R.id.price_amount)).getText().toString());

        // Typing the Chinese name 德国 leaves the single entry shown as Germany at 1.2, so the
        // filter matches a name other than the English one shown.
        host.type(R.id.price_detail_edittext, "德国");
        assertEquals(1, rates.getAdapter().getCount());
        assertEquals("Germany", ((TextView) row(R.id.price_detetail_listview, 0).findViewById(R.id.price_place)).getText().toString());
        assertEquals("1.2", ((TextView) row(R.id.price_detetail_listview, 0).findViewById(R.id.price_amount)).getText().toString());
        // The clear button empties the field and brings back all six rates.
        host.click(R.id.input_edittext_clear);
        assertEquals(6, rates.getAdapter().getCount());
        assertTrue(host.text(R.id.price_detail_edittext).isEmpty());
    }

    /** Buying before the user info is in opens nothing; once it is in, the level's screen opens. */
    @Test
    public void buyingBeforeTheUserInfoArrivesOpensNothing() {
        u = user("13800138000", "abc123");
        u.level = 2;
        startSignedIn(u);
        // The server answers nothing while the test holds it.
        synchronized (server) {
            // While the lock is held, the clicks on buy_vip_zx and on the balance must open
            // nothing: MainActivity stays on top and is the only activity.
            host.click(R.id.recharge_rdo);
            host.click(R.id.buy_vip_zx);
            host.click(R.id.recharge_frag_balance);
            host.top(MainActivity.class);
            assertEquals(1, host.activities().size());
        }
        // Once the block is left the server answers; after the figures arrive, the same click
        // opens YxToZxvip for level 2.
        host.waitFor("the figures", () -> host.text(R.id.vip_level).length() > 0, 10000);
        host.click(R.id.buy_vip_zx);
        host.waitFor(YxToZxvip.class);
    }

    /** The user-info answer that comes after the program was closed is dropped. */
    @Test
    public void aUserInfoAnswerAfterClosingIsDropped() {
        u = user("13800138000", "abc123");
        startSignedIn(u);
        synchronized (server) {
            // The tab's user-info request goes out while the server is held, and the program is
            // closed before it can be answered.
            host.click(R.id.recharge_rdo);
            closeProgram();
        }
        host.settle();
        // After settling, no activity remains, so the late answer started nothing.
        assertTrue(host.activities().isEmpty());
    }
}
