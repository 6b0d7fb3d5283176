/*
 * Finds the required view iv_big_photo in the given source, casts it, and stores it in the
 * activity's ivBigPhoto field; unbind sets that field back to null so the activity stops holding
 * the view.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ShowBigPhotoActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.ShowBigPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_big_photo, "field 'ivBigPhoto'");
    target.ivBigPhoto = finder.castView(view, R.id.iv_big_photo, "field 'ivBigPhoto'");
  }

  @Override public void unbind(T target) {
    target.ivBigPhoto = null;
  }
}
