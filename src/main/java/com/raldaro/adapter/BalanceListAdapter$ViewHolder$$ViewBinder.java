/*
 * Binds BalanceListAdapter.ViewHolder's four text fields by finding each id in the source row and
 * casting it to the field's type, and unbind clears them again. findRequiredView fails with the
 * quoted field name when an id is missing, so listview_wallet_bill must contain all four ids.
 */
package com.raldaro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class BalanceListAdapter$ViewHolder$$ViewBinder<T extends BalanceListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_type, "field 'billType'");
    target.billType = finder.castView(view, R.id.bill_type, "field 'billType'");
    view = finder.findRequiredView(source, R.id.bill_balance, "field 'billBalance'");
    target.billBalance = finder.castView(view, R.id.bill_balance, "field 'billBalance'");
    view = finder.findRequiredView(source, R.id.bill_date, "field 'billDate'");
    target.billDate = finder.castView(view, R.id.bill_date, "field 'billDate'");
    view = finder.findRequiredView(source, R.id.bill_money, "field 'billMoney'");
    target.billMoney = finder.castView(view, R.id.bill_money, "field 'billMoney'");
  }

  @Override public void unbind(T target) {
    target.billType = null;
    target.billBalance = null;
    target.billDate = null;
    target.billMoney = null;
  }
}
