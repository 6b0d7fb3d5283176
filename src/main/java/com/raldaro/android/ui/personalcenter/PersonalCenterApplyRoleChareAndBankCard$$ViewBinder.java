/*
 * Binds the charge-settings screen's charge input, its add-card link, and the bank logo, bank
 * name, card type and card number views into the activity. Only the add-card link gets a debounced
 * listener, which calls the activity's no-argument onClick. unbind clears the same six fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleChareAndBankCard$$ViewBinder<T extends PersonalCenterApplyRoleChareAndBankCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_charge, "field 'etCharge'");
    target.etCharge = finder.castView(view, R.id.et_charge, "field 'etCharge'");
    // The debounced listener collapses rapid repeat taps, so the add-card screen is not opened
    // twice by a double tap.
    view = finder.findRequiredView(source, R.id.tv_to_add_card, "field 'tvToAddCard' and method 'onClick'");
    target.tvToAddCard = finder.castView(view, R.id.tv_to_add_card, "field 'tvToAddCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The logo and the three card text views are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
  }

  /**
   * Nulls all six fields bound above.
   */
  @Override public void unbind(T target) {
    target.etCharge = null;
    target.tvToAddCard = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvCardType = null;
    target.tvCardNumber = null;
  }
}
