/*
 * Binds the scope screen's range label and its two amount inputs to
 * InvestorInvestmentScopeActivity's fields, with no click listeners, and unbind nulls those three
 * fields again.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class InvestorInvestmentScopeActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.InvestorInvestmentScopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the layout, and the message names the field.
    view = finder.findRequiredView(source, R.id.tv_money_scope, "field 'tvMoneyScope'");
    target.tvMoneyScope = finder.castView(view, R.id.tv_money_scope, "field 'tvMoneyScope'");
    view = finder.findRequiredView(source, R.id.et_start_money, "field 'etStartMoney'");
    target.etStartMoney = finder.castView(view, R.id.et_start_money, "field 'etStartMoney'");
    view = finder.findRequiredView(source, R.id.et_end_money, "field 'etEndMoney'");
    target.etEndMoney = finder.castView(view, R.id.et_end_money, "field 'etEndMoney'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here.
    target.tvMoneyScope = null;
    target.etStartMoney = null;
    target.etEndMoney = null;
  }
}
