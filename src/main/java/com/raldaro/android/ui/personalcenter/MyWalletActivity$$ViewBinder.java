/*
 * Looks up the wallet view pager in the activity's layout on bind, failing if it is missing, and
 * stores it in vpWallet; unbind clears that field again.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_wallet, "field 'vpWallet'");
    target.vpWallet = finder.castView(view, R.id.vp_wallet, "field 'vpWallet'");
  }

  @Override public void unbind(T target) {
    target.vpWallet = null;
  }
}
