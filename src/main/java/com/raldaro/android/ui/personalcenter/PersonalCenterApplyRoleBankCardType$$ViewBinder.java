/*
 * Binds the bank-card-type screen's card-type field, phone field and accept button into the
 * activity, and routes debounced taps on the button to its no-argument onClick.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleBankCardType$$ViewBinder<T extends PersonalCenterApplyRoleBankCardType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_card_type, "field 'etCardType'");
    target.etCardType = finder.castView(view, R.id.et_card_type, "field 'etCardType'");
    view = finder.findRequiredView(source, R.id.et_card_phone, "field 'etCardPhone'");
    target.etCardPhone = finder.castView(view, R.id.et_card_phone, "field 'etCardPhone'");
    // ButterKnife's findRequiredView fails when the view is missing, and its failure message uses
    // this description string, which names both the field and the click method.
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onClick'");
    target.tvAccept = finder.castView(view, R.id.tv_accept, "field 'tvAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the same three fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etCardType = null;
    target.etCardPhone = null;
    target.tvAccept = null;
  }
}
