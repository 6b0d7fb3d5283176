/*
 * Binds the three password EditText fields of ChangePwdActivity to their views by id and clears
 * them on unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes binding throw an exception
   * that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_oldpwd, "field 'etInputOldpwd'");
    target.etInputOldpwd = finder.castView(view, R.id.et_input_oldpwd, "field 'etInputOldpwd'");
    view = finder.findRequiredView(source, R.id.et_input_newpwd, "field 'etInputNewpwd'");
    target.etInputNewpwd = finder.castView(view, R.id.et_input_newpwd, "field 'etInputNewpwd'");
    view = finder.findRequiredView(source, R.id.et_input_newpwd2, "field 'etInputNewpwd2'");
    target.etInputNewpwd2 = finder.castView(view, R.id.et_input_newpwd2, "field 'etInputNewpwd2'");
  }

  /**
   * Releases the view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.etInputOldpwd = null;
    target.etInputNewpwd = null;
    target.etInputNewpwd2 = null;
  }
}
