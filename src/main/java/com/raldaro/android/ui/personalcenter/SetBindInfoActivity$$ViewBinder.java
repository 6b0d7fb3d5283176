/*
 * Wires SetBindInfoActivity's four views from the inflated layout: the label, the clear icon, the
 * text field and the notice line. Only the clear icon gets a listener, a ButterKnife debouncing
 * one that suppresses rapid repeat clicks and forwards the view to the activity's onClick. unbind
 * nulls all four fields so the activity drops its view references.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class SetBindInfoActivity$$ViewBinder<T extends SetBindInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_input_name, "field 'tvInputName'");
    target.tvInputName = finder.castView(view, R.id.tv_input_name, "field 'tvInputName'");
    // The description names both the field and the click method, so a missing view reports both in
    // the failure message.
    view = finder.findRequiredView(source, R.id.cancle_input_iv, "field 'cancleInputIv' and method 'onClick'");
    target.cancleInputIv = finder.castView(view, R.id.cancle_input_iv, "field 'cancleInputIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_content, "field 'etInputContent'");
    target.etInputContent = finder.castView(view, R.id.et_input_content, "field 'etInputContent'");
    view = finder.findRequiredView(source, R.id.tv_input_notice, "field 'tvInputNotice'");
    target.tvInputNotice = finder.castView(view, R.id.tv_input_notice, "field 'tvInputNotice'");
  }

  @Override public void unbind(T target) {
    target.tvInputName = null;
    target.cancleInputIv = null;
    target.etInputContent = null;
    target.tvInputNotice = null;
  }
}
