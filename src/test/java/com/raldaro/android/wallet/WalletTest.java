/*
 * Checks the wallet screens reached from the personal center. Bills written straight into the stub
 * store must show as totals and newest-first bill lists on the balance and income pages. A login
 * token that no longer matches must send the user from the wallet link back to login. Each test
 * creates its own user, writes store data first, then opens the center with openCenter and drives
 * the screens through host.
 */
package com.raldaro.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static java.util.Arrays.asList;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.personalcenter.MyWalletActivity;
import com.raldaro.android.ui.personalcenter.MyWalletBalanceFragment;
import com.raldaro.android.ui.personalcenter.MyWalletIncomeFragment;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.math.BigDecimal;

public class WalletTest extends WalletTestCase {

    @Test
    public void walletShowsBalanceAndIncomeWithTheirBills() {
        Store.User u = user("13900000021", "secret1");
        // money moved as the consultation module moves it: bills written by the store
        server.store().addBalanceBill(u, "充值", new BigDecimal("100"));
        server.store().addBalanceBill(u, "咨询费", new BigDecimal("-30"));
        server.store().addIncomeBill(u, "1", new BigDecimal("21"));
        server.store().addIncomeBill(u, "1", new BigDecimal("14.7"));
        // Bills are written before signing in, so the center and wallet read them from the store
        // when they load.
        openCenter(u);

        host.click(R.id.tv_my_balance);
        MyWalletActivity wallet = host.waitFor(MyWalletActivity.class);
        host.settle();
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.vp_wallet);
        assertEquals(0, pager.getCurrentItem());
        View balance = page(MyWalletBalanceFragment.class);
        // 100 - 30 gives 70.00. The list runs newest first, and bill_balance is the total after
        // that bill: 70.00 after the -30, and 100.00 after the first bill.
        assertEquals("70.00", text(balance, R.id.tv_balance_number));
        assertEquals(asList("咨询费", "充值"), column(balance, R.id.lv_balance_list, R.id.bill_type));
        assertEquals(asList("-30.00", "100.00"), column(balance, R.id.lv_balance_list, R.id.bill_money));
        assertEquals(asList("70.00", "100.00"), column(balance, R.id.lv_balance_list, R.id.bill_balance));
        assertEquals(View.GONE, balance.findViewById(R.id.btn_wallet_cash).getVisibility());

        ((TabLayout) wallet.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Lets the tab selection reach the pager before its current page is checked.
        host.idle();
        assertEquals(1, pager.getCurrentItem());
        View income = page(MyWalletIncomeFragment.class);
        assertEquals("当前收入", text(income, R.id.tv_balance));
        // 21 + 14.7 = 35.70, shown with two decimals; the later 14.70 bill is listed first.
        assertEquals("35.70", text(income, R.id.tv_balance_number));
        assertEquals(asList("收入", "收入"), column(income, R.id.lv_balance_list, R.id.bill_type));
        assertEquals(asList("14.70", "21.00"), column(income, R.id.lv_balance_list, R.id.bill_money));
        assertEquals(asList("35.70", "21.00"), column(income, R.id.lv_balance_list, R.id.bill_balance));
    }

    @Test
    public void anEndedLoginLeadsFromTheWalletPagesBackToLogin() {
        Store.User u = user("13900000022", "secret1");
        openCenter(u);
        // signed in on another phone: this phone's token ends while the center is open
        u.token = server.store().newToken();

        // The store's token was replaced while the program still keeps the old one, so this click
        // meets a token that no longer matches.
        host.click(R.id.tv_my_wallet);
        host.waitFor(LoginActivity.class);
        host.settle();
        assertEquals("登录已失效，请重新登录", host.toast());
        assertEquals("", RaldaRoApplication.getInstance().getToken());
        // Leaving for login must not leave a wallet screen anywhere in the stack.
        for (Activity a : host.activities()) {
            assertFalse(a instanceof MyWalletActivity);
        }
    }
}
