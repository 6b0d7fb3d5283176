/*
 * Finds the six views of the price-editing screen and casts them into the target activity's
 * fields. It attaches debounced click listeners to the back icon and the save text, and both call
 * the target's onClick; unbind clears the fields. Every lookup is required, so a layout missing
 * any of these ids fails during bind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class EditPriceActivity$$ViewBinder<T extends EditPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClick'");
    target.titleLeftIv = finder.castView(view, R.id.title_left_iv, "field 'titleLeftIv'");
    // The listener passes the clicked view through so onClick can tell back from save by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onClick'");
    target.titleRightTv = finder.castView(view, R.id.title_right_tv, "field 'titleRightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.et_edit_price, "field 'etEditPrice'");
    target.etEditPrice = finder.castView(view, R.id.et_edit_price, "field 'etEditPrice'");
    view = finder.findRequiredView(source, R.id.iv_price_tip, "field 'ivPriceTip'");
    target.ivPriceTip = finder.castView(view, R.id.iv_price_tip, "field 'ivPriceTip'");
    view = finder.findRequiredView(source, R.id.tv_price_tip, "field 'tvPriceTip'");
    target.tvPriceTip = finder.castView(view, R.id.tv_price_tip, "field 'tvPriceTip'");
  }

  /**
   * Clears the field references only; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleLeftIv = null;
    target.titleRightTv = null;
    target.titleTv = null;
    target.etEditPrice = null;
    target.ivPriceTip = null;
    target.tvPriceTip = null;
  }
}
