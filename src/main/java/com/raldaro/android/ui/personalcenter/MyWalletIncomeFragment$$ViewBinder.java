/*
 * Binds the income page's views, which come from the same layout as the balance page, into the
 * fragment's fields. Clicks on its three buttons go to the fragment's onClick, which switches on
 * view id. A view missing from the layout makes bind fail at once.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyWalletIncomeFragment$$ViewBinder<T extends MyWalletIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_balance_number, "field 'tvBalanceNumber'");
    target.tvBalanceNumber = finder.castView(view, R.id.tv_balance_number, "field 'tvBalanceNumber'");
    // Each click listener is debounced, so clicks arriving before the current one has been handled
    // are dropped.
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
    // The cash button gets the same shared handler, and the income fragment gives it its own case.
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
    // The list id is lv_balance_list because the layout is shared, but the field it fills is
    // lvIncomeList.
    view = finder.findRequiredView(source, R.id.lv_balance_list, "field 'lvIncomeList'");
    target.lvIncomeList = finder.castView(view, R.id.lv_balance_list, "field 'lvIncomeList'");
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
   * Nulling lvIncomeList here is what the fragment's network callbacks check to tell that the view
   * has gone.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvBalanceNumber = null;
    target.btnWalletRecharge = null;
    target.btnWalletCash = null;
    target.tvBalanceTip = null;
    target.lvIncomeList = null;
    target.btnOpenMember = null;
  }
}
