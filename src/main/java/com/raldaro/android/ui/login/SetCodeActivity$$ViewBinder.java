/*
 * Binds a SetCodeActivity to the views under a given source. Each of the five view ids is looked
 * up as required, cast to its field's type and stored in that field. Four of those views also get
 * a click listener that forwards to target.onClick, which tells them apart by view id. unbind
 * clears the same five fields.
 */
package com.raldaro.android.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class SetCodeActivity$$ViewBinder<T extends SetCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // does not fit the field's type; the quoted text only names the member in that error.
    view = finder.findRequiredView(source, R.id.et_code_number, "field 'etCodeNumber'");
    target.etCodeNumber = finder.castView(view, R.id.et_code_number, "field 'etCodeNumber'");
    view = finder.findRequiredView(source, R.id.cancle_input_iv, "field 'cancleInputIv' and method 'onClick'");
    target.cancleInputIv = finder.castView(view, R.id.cancle_input_iv, "field 'cancleInputIv'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btnNextStep, "field 'btnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_accept_agreement, "field 'cbAcceptAgreement' and method 'onClick'");
    target.cbAcceptAgreement = finder.castView(view, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_agreement, "field 'tvGoAgreement' and method 'onClick'");
    target.tvGoAgreement = finder.castView(view, R.id.tv_go_agreement, "field 'tvGoAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etCodeNumber = null;
    target.cancleInputIv = null;
    target.btnNextStep = null;
    target.cbAcceptAgreement = null;
    target.tvGoAgreement = null;
  }
}
