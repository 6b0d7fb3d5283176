/*
 * Binds the eight view fields of ExpertSummaryAdapter.ViewHolder to views inside the row view
 * passed as source, and clears them again. ButterKnife.bind(this, view) in the holder's
 * constructor reaches this class and calls bind. The unbind method nulls the same fields, so the
 * holder no longer holds the row's views.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.widget.MyRadioGroup;

public class ExpertSummaryAdapter$ViewHolder$$ViewBinder<T extends ExpertSummaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an exception naming the quoted field when the id is missing from
   * source. Each castView throws when the view's class does not match the field type. So the row
   * layout must keep all eight ids with matching widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_big_image_iv, "field 'expertBigImageIv'");
    target.expertBigImageIv = finder.castView(view, R.id.expert_big_image_iv, "field 'expertBigImageIv'");
    view = finder.findRequiredView(source, R.id.expert_real_name_tv, "field 'expertRealNameTv'");
    target.expertRealNameTv = finder.castView(view, R.id.expert_real_name_tv, "field 'expertRealNameTv'");
    view = finder.findRequiredView(source, R.id.expert_love_number_tv, "field 'expertLoveNumberTv'");
    target.expertLoveNumberTv = finder.castView(view, R.id.expert_love_number_tv, "field 'expertLoveNumberTv'");
    view = finder.findRequiredView(source, R.id.expert_specialty_tv, "field 'expertSpecialtyTv'");
    target.expertSpecialtyTv = finder.castView(view, R.id.expert_specialty_tv, "field 'expertSpecialtyTv'");
    view = finder.findRequiredView(source, R.id.expert_tag_layout, "field 'expertTagLayout'");
    target.expertTagLayout = finder.castView(view, R.id.expert_tag_layout, "field 'expertTagLayout'");
    view = finder.findRequiredView(source, R.id.expert_price_tv, "field 'expertPriceTv'");
    target.expertPriceTv = finder.castView(view, R.id.expert_price_tv, "field 'expertPriceTv'");
    view = finder.findRequiredView(source, R.id.expert_state_tv, "field 'expertStateTv'");
    target.expertStateTv = finder.castView(view, R.id.expert_state_tv, "field 'expertStateTv'");
    view = finder.findRequiredView(source, R.id.rg_stage, "field 'rgStage'");
    target.rgStage = finder.castView(view, R.id.rg_stage, "field 'rgStage'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so adding a bound field means adding it to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.expertBigImageIv = null;
    target.expertRealNameTv = null;
    target.expertLoveNumberTv = null;
    target.expertSpecialtyTv = null;
    target.expertTagLayout = null;
    target.expertPriceTv = null;
    target.expertStateTv = null;
    target.rgStage = null;
  }
}
