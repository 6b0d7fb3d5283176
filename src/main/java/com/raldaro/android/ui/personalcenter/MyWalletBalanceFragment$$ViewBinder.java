/*
 * Binds the balance page's views from its root view into the fragment's fields. Clicks on the
 * recharge, cash and open-member buttons all go to the fragment's single onClick, which tells them
 * apart by view id. Each lookup fails at bind time if its view is missing from the layout.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyWalletBalanceFragment$$ViewBinder<T extends MyWalletBalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_number, "field 'tvBalanceNumber'");
    target.tvBalanceNumber = finder.castView(view, R.id.tv_balance_number, "field 'tvBalanceNumber'");
    // DebouncingOnClickListener drops clicks on any debounced button until the main thread has
    // finished handling the current one, so a quick double tap opens one screen.
    view = finder.findRequiredView(source, R.id.btn_wallet_recharge, "field 'btnWalletRecharge' and method 'onClick'");
    target.btnWalletRecharge = finder.castView(view, R.id.btn_wallet_recharge, "field 'btnWalletRecharge'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wallet_cash, "field 'btnWalletCash' and method 'onClick'");
    target.btnWalletCash = finder.castView(view, R.id.btn_wallet_cash, "field 'btnWalletCash'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_balance_tip, "field 'tvBalanceTip'");
    target.tvBalanceTip = finder.castView(view, R.id.tv_balance_tip, "field 'tvBalanceTip'");
    // The list is found by lv_balance_list, the same id the income page uses for its list.
    view = finder.findRequiredView(source, R.id.lv_balance_list, "field 'lvBalanceList'");
    target.lvBalanceList = finder.castView(view, R.id.lv_balance_list, "field 'lvBalanceList'");
    view = finder.findRequiredView(source, R.id.btn_open_member, "field 'btnOpenMember' and method 'onClick'");
    target.btnOpenMember = finder.castView(view, R.id.btn_open_member, "field 'btnOpenMember'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every bound field so the fragment keeps no views once its view is destroyed; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvBalanceNumber = null;
    target.btnWalletRecharge = null;
    target.btnWalletCash = null;
    target.tvBalanceTip = null;
    target.lvBalanceList = null;
    target.btnOpenMember = null;
  }
}
