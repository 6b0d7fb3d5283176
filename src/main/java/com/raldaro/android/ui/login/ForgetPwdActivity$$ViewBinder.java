/*
 * Attaches the forgot-password screen's phone field and submit button, failing with the quoted
 * description if either view is missing. The button's clicks pass through a debouncing listener to
 * the activity's onClick, and unbind clears both fields.
 */
package com.raldaro.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_submit_code, "field 'btnSubmitCode' and method 'onClick'");
    target.btnSubmitCode = finder.castView(view, R.id.btn_submit_code, "field 'btnSubmitCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnSubmitCode = null;
  }
}
