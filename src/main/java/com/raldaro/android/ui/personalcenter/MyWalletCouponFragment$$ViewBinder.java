/*
 * Looks up the coupon page's list and tip text in the fragment's root view, failing if either is
 * missing, and stores them in its fields; unbind sets both back to null.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MyWalletCouponFragment$$ViewBinder<T extends MyWalletCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_list_lv, "field 'couponListLv'");
    target.couponListLv = finder.castView(view, R.id.coupon_list_lv, "field 'couponListLv'");
    view = finder.findRequiredView(source, R.id.coupon_tip, "field 'couponTip'");
    target.couponTip = finder.castView(view, R.id.coupon_tip, "field 'couponTip'");
  }

  @Override public void unbind(T target) {
    target.couponListLv = null;
    target.couponTip = null;
  }
}
