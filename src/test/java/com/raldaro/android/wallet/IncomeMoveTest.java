/*
 * Drives the wallet's income page through its two ways out, moving income into the balance and
 * withdrawing it, against the stub server's store. Each test seeds one user through
 * openIncomePage, so the screens start from income 150, of which 100 is held as bond, leaving 50
 * that can be moved, and a balance of 5. The tests check the validation toasts and the after-tax
 * amount each screen shows before confirming. After confirming they check the store's figures, the
 * refreshed bill lists and the personal center. The third test points the server address at a
 * missing path for one fetch and must restore it before confirming.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.MyWalletActivity;
import com.raldaro.android.ui.personalcenter.MyWalletBalanceFragment;
import com.raldaro.android.ui.personalcenter.MyWalletIncomeFragment;
import com.raldaro.android.ui.personalcenter.MyWalletToBalanceAndRefundActivity;
import com.raldaro.android.ui.personalcenter.MyWalletToCashAvtivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

public class IncomeMoveTest extends WalletTestCase {

    /** Income 150 (the bond keeps 100 of it), balance 5; the wallet open on its income page. */
    private Store.User openIncomePage(String phone) {
        Store.User u = user(phone, "secret1");
        // The single income bill of 150 is what the summary later splits into 100 bond and 50
        // withdrawable.
        server.store().addIncomeBill(u, "1", new BigDecimal("150"));
        server.store().addBalanceBill(u, "充值", new BigDecimal("5"));
        openCenter(u);
        host.click(R.id.tv_my_income);
        MyWalletActivity wallet = host.waitFor(MyWalletActivity.class);
        host.settle();
        // Opening the wallet from the income figure must land on pager index 1, the income page,
        // or the page lookups below would read the wrong fragment.
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.vp_wallet)).getCurrentItem());
        return u;
    }

    /**
     * Figures for the seeded user: 150 income less 100 bond leaves 50.00 withdrawable, with a 20%
     * tax rate shown.
     */
    private void assertSummary() {
        assertEquals("150.00元", host.text(R.id.tv_my_shouru));
        assertEquals("100.00元", host.text(R.id.tv_my_yajin));
        assertEquals("20.0%", host.text(R.id.tv_my_shui));
        assertEquals("50.00元", host.text(R.id.tv_my_money));
    }

    @Test
    public void incomeMovesToTheBalanceWithinTheWithdrawableAmount() {
        Store.User u = openIncomePage("13900000041");
        click(page(MyWalletIncomeFragment.class), R.id.btn_wallet_cash);
        host.waitFor(MyWalletToBalanceAndRefundActivity.class);
        host.settle();
        assertEquals("转入余额", host.text(R.id.title));
        assertSummary();

        // An empty amount is refused before any limit check.
        host.click(R.id.btn_confirm_ok);
        assertEquals("请输入转入金额！", host.toast());
        // 50.01 is one cent above the 50 withdrawable, so it is refused.
        host.type(R.id.et_input_content, "50.01");
        host.click(R.id.btn_confirm_ok);
        assertEquals("转入金额不足！", host.toast());
        // Zero is within the limit but is still refused by its own rule.
        host.type(R.id.et_input_content, "0");
        host.click(R.id.btn_confirm_ok);
        assertEquals("转入金额需大于0！", host.toast());
        host.type(R.id.et_input_content, "30");
        // The after-tax amount shows as soon as 30 is typed: 30 × (1 − 0.2) = 24.0, with one
        // decimal.
        assertEquals("24.0元", host.text(R.id.act_enchashment));
        host.click(R.id.btn_confirm_ok);
        host.waitFor(MyWalletActivity.class);
        host.settle();

        // income gives 30; the balance gets it less the tax
        assertEquals(0, new BigDecimal("120").compareTo(u.income));
        // The balance of 5 plus the 24 left after tax gives 29. compareTo is used so that values
        // of different scale, such as 29 and 29.00, still compare equal.
        assertEquals(0, new BigDecimal("29").compareTo(u.balance));
        View income = page(MyWalletIncomeFragment.class);
        assertEquals("120.00", text(income, R.id.tv_balance_number));
        // the refreshed page lists each bill once
        assertEquals(asList("转余额", "收入"), column(income, R.id.lv_balance_list, R.id.bill_type));
        // Newest first: the −30.00 move sits above the 150.00 income, and each appears only once
        // after the refresh.
        assertEquals(asList("-30.00", "150.00"), column(income, R.id.lv_balance_list, R.id.bill_money));
        View balance = page(MyWalletBalanceFragment.class);
        assertEquals(asList("收入转入", "充值"), column(balance, R.id.lv_balance_list, R.id.bill_type));
        // The balance page receives 24.00, the amount after tax, listed above the 5.00 recharge.
        assertEquals(asList("24.00", "5.00"), column(balance, R.id.lv_balance_list, R.id.bill_money));
        // back in the personal center, both new figures
        host.back();
        // Three back presses return to the personal center, which must show the new figures rather
        // than those from when it first opened.
        host.back();
        host.back();
        host.waitFor(PersonalCenterActivity.class);
        host.settle();
        assertEquals("29.00元", host.text(R.id.tv_my_balance));
        assertEquals("120.00元", host.text(R.id.tv_my_income));
    }

    @Test
    public void withdrawalWaitsForTheOfficialAccountThenLeavesTheIncome() {
        Store.User u = openIncomePage("13900000042");
        // looking at the withdrawal screen and leaving it keeps the income figure
        click(page(MyWalletIncomeFragment.class), R.id.btn_wallet_recharge);
        host.waitFor(MyWalletToCashAvtivity.class);
        host.settle();
        host.back();
        host.waitFor(MyWalletActivity.class);
        // Leaving the withdrawal screen without confirming must leave the income at 150.00.
        assertEquals("150.00", text(page(MyWalletIncomeFragment.class), R.id.tv_balance_number));

        click(page(MyWalletIncomeFragment.class), R.id.btn_wallet_recharge);
        host.waitFor(MyWalletToCashAvtivity.class);
        host.settle();
        assertEquals("提现", host.text(R.id.title));
        assertSummary();

        // 51 is above the 50 withdrawable.
        host.type(R.id.et_input_money, "51");
        host.click(R.id.btn_confirm_ok);
        assertEquals("提现金额不足！", host.toast());
        host.type(R.id.et_input_money, "40");
        // 40 × (1 − 0.2) = 32.0, shown before confirming.
        assertEquals("32.0元", host.text(R.id.act_enchashment));
        host.click(R.id.btn_confirm_ok);
        host.settle();
        // not following the official account yet: the prompt, nothing moved
        assertTrue(host.text(R.id.dialog_two_title_tv).contains("微信公众号"));
        // Confirming the prompt moves nothing: income stays 150 and no withdrawal row is written.
        host.click(R.id.dialog_two_positive_btn);
        assertEquals(0, new BigDecimal("150").compareTo(u.income));
        assertTrue(rows("withdrawals").isEmpty());

        // With wx_bind set in the profile, the next confirm goes through without the prompt.
        u.profile.put("wx_bind", true); // the user followed the account in WeChat
        host.click(R.id.btn_confirm_ok);
        host.waitFor(MyWalletActivity.class);
        host.settle();
        // Income drops by 40 to 110. The balance stays at 5, unlike a move into the balance.
        assertEquals(0, new BigDecimal("110").compareTo(u.income));
        assertEquals(0, new BigDecimal("5").compareTo(u.balance));
        Map<String, Object> w = rows("withdrawals").get(0);
        // The row keeps both the amount asked, 40.00, and the amount after tax, 32.00, as
        // two-decimal strings.
        assertEquals("40.00", w.get("amount"));
        assertEquals("32.00", w.get("act_amount"));
        View income = page(MyWalletIncomeFragment.class);
        assertEquals("110.00", text(income, R.id.tv_balance_number));
        assertEquals(asList("提现", "收入"), column(income, R.id.lv_balance_list, R.id.bill_type));
        // The bill_balance column holds the income left after each bill: 110.00 after the
        // withdrawal, 150.00 after the income.
        assertEquals(asList("110.00", "150.00"), column(income, R.id.lv_balance_list, R.id.bill_balance));
        assertEquals("提现申请", rows("messages").get(0).get("title"));
    }

    @Test
    public void withdrawalConfirmedAfterAFailedSummaryFetchesItAgain() {
        Store.User u = openIncomePage("13900000043");
        // The working address is kept so that it can be put back once the failing fetch is done.
        String address = System.getProperty("raldaro.server");
        // Appending a missing path makes the summary request fail with an HTTP error.
        System.setProperty("raldaro.server", address + "/gone"); // the summary gets an HTTP error
        click(page(MyWalletIncomeFragment.class), R.id.btn_wallet_recharge);
        host.waitFor(MyWalletToCashAvtivity.class);
        // The loading dialog closes once the failed fetch has ended.
        host.waitFor("the summary", () -> host.dialog() == null, 5000);
        // Restored before confirming, so that the next request reaches the server.
        System.setProperty("raldaro.server", address);
        host.type(R.id.et_input_money, "40");
        // Confirming after the failed fetch loads the summary again instead of withdrawing: the
        // figures appear, no withdrawal row exists and income stays 150.
        host.click(R.id.btn_confirm_ok);
        host.waitFor("the summary", () -> host.dialog() == null, 5000);
        assertSummary();
        assertTrue(rows("withdrawals").isEmpty());
        assertEquals(0, new BigDecimal("150").compareTo(u.income));
    }
}
