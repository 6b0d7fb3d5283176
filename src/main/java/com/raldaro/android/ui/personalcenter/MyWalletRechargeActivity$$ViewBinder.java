/*
 * Connects the recharge screen's layout views to the activity's fields and sends taps on the clear
 * icon, the check box and the confirm button to the activity's single onClick handler. bind can
 * only succeed after the layout is set, because every lookup is required. unbind clears the same
 * five fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyWalletRechargeActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MyWalletRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each lookup overwrites it, then it is cast into a field and, for
    // clickable views, given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_input_name, "field 'tvInputName'");
    target.tvInputName = finder.castView(view, R.id.tv_input_name, "field 'tvInputName'");
    // A required lookup fails with the quoted description if the layout has no view with this id,
    // so a renamed id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.cancle_input_iv, "field 'cancleInputIv' and method 'onClick'");
    target.cancleInputIv = finder.castView(view, R.id.cancle_input_iv, "field 'cancleInputIv'");
    // The debouncing wrapper drops rapid repeat taps, then forwards the tapped view to onClick,
    // which dispatches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input_content, "field 'etInputContent'");
    target.etInputContent = finder.castView(view, R.id.et_input_content, "field 'etInputContent'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm_ok, "field 'btnConfirmOk' and method 'onClick'");
    target.btnConfirmOk = finder.castView(view, R.id.btn_confirm_ok, "field 'btnConfirmOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields bound above; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvInputName = null;
    target.cancleInputIv = null;
    target.etInputContent = null;
    target.checkBox = null;
    target.btnConfirmOk = null;
  }
}
