/*
 * Binds the four views of a CallBackPagerAdapter.ViewHolder by resource id and clears them again:
 * bind looks each view up in the source and casts it to its field's type, and unbind nulls the
 * same four fields.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class CallBackPagerAdapter$ViewHolder$$ViewBinder<T extends CallBackPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here; the quoted
   * string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callback_phone_iv, "field 'callbackPhoneIv'");
    target.callbackPhoneIv = finder.castView(view, R.id.callback_phone_iv, "field 'callbackPhoneIv'");
    view = finder.findRequiredView(source, R.id.callback_time_tv, "field 'callbackTimeTv'");
    target.callbackTimeTv = finder.castView(view, R.id.callback_time_tv, "field 'callbackTimeTv'");
    view = finder.findRequiredView(source, R.id.callback_name_tv, "field 'callbackNameTv'");
    target.callbackNameTv = finder.castView(view, R.id.callback_name_tv, "field 'callbackNameTv'");
    view = finder.findRequiredView(source, R.id.callbact_state_tv, "field 'callbactStateTv'");
    target.callbactStateTv = finder.castView(view, R.id.callbact_state_tv, "field 'callbactStateTv'");
  }

  /**
   * Drops the holder's references to the four views.
   */
  @Override public void unbind(T target) {
    target.callbackPhoneIv = null;
    target.callbackTimeTv = null;
    target.callbackNameTv = null;
    target.callbactStateTv = null;
  }
}
