/*
 * Looks up the required WebView by id in the inflated layout, casts it into
 * ServicesProtocolActivity's protocol field, and nulls that field on unbind; a missing id makes
 * the lookup fail with a message naming the field.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ServicesProtocolActivity$$ViewBinder<T extends ServicesProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_servies_protocol, "field 'webServiesProtocol'");
    target.webServiesProtocol = finder.castView(view, R.id.web_servies_protocol, "field 'webServiesProtocol'");
  }

  @Override public void unbind(T target) {
    target.webServiesProtocol = null;
  }
}
