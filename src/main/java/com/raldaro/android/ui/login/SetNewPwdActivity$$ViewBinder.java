/*
 * Binds a SetNewPwdActivity to the views under a given source: five view ids are looked up as
 * required and cast into the matching fields. Only the confirm button and the agreement link get a
 * click listener forwarding to target.onClick. unbind nulls the same five fields.
 */
package com.raldaro.android.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class SetNewPwdActivity$$ViewBinder<T extends SetNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    // cbIsUper gets no click listener here; startInvoke attaches its checked-change listener
    // instead.
    view = finder.findRequiredView(source, R.id.cb_isUper, "field 'cbIsUper'");
    target.cbIsUper = finder.castView(view, R.id.cb_isUper, "field 'cbIsUper'");
    view = finder.findRequiredView(source, R.id.btn_confirm_pwd, "field 'btnConfirmPwd' and method 'onClick'");
    target.btnConfirmPwd = finder.castView(view, R.id.btn_confirm_pwd, "field 'btnConfirmPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement box has no listener, so tapping it just toggles its state, which cheakInput
    // reads.
    view = finder.findRequiredView(source, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
    target.cbAcceptAgreement = finder.castView(view, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
    view = finder.findRequiredView(source, R.id.tv_go_agreement, "field 'tvGoAgreement' and method 'onClick'");
    target.tvGoAgreement = finder.castView(view, R.id.tv_go_agreement, "field 'tvGoAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etNewPwd = null;
    target.cbIsUper = null;
    target.btnConfirmPwd = null;
    target.cbAcceptAgreement = null;
    target.tvGoAgreement = null;
  }
}
