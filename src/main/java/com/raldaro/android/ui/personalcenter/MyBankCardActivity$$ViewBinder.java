/*
 * Binds the seven views of the bank card screen into the activity's fields by id: toolbar, title,
 * bank logo, bank name, card type, card number and card tip. It sets no click listeners, and
 * unbind nulls all seven fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MyBankCardActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field from the description, when the layout lacks the
    // id, and castView checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The title id comes from android.support.design.R, not the app's R, so the layout must
    // contain a view with that library id or binding fails.
    view = finder.findRequiredView(source, android.support.design.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.support.design.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
    target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_card_tip, "field 'tvCardTip'");
    target.tvCardTip = finder.castView(view, R.id.tv_card_tip, "field 'tvCardTip'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.title = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvCardType = null;
    target.tvCardNumber = null;
    target.tvCardTip = null;
  }
}
