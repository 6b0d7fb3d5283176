/*
 * Binds AboutRaldaroActivity's views when ButterKnife.bind runs in its setView, and clears them
 * again in unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

/**
 * ButterKnife binder for AboutRaldaroActivity. It fills the four view fields and sends both protocol
 * links to onClick.
 */
public class AboutRaldaroActivity$$ViewBinder<T extends AboutRaldaroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a layout without one of these four ids throws here, and the quoted
   * text names the field or method in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_company_info, "field 'tvCompanyInfo'");
    target.tvCompanyInfo = finder.castView(view, R.id.tv_company_info, "field 'tvCompanyInfo'");
    view = finder.findRequiredView(source, R.id.tv_to_servie_protocol, "field 'tvToServieProtocol' and method 'onClick'");
    target.tvToServieProtocol = finder.castView(view, R.id.tv_to_servie_protocol, "field 'tvToServieProtocol'");
    // Debouncing drops repeated taps until the first is handled, so a double tap opens one
    // protocol screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_expert_protocol, "field 'tvToExpertProtocol' and method 'onClick'");
    target.tvToExpertProtocol = finder.castView(view, R.id.tv_to_expert_protocol, "field 'tvToExpertProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvCompanyInfo = null;
    target.tvToServieProtocol = null;
    target.tvToExpertProtocol = null;
  }
}
