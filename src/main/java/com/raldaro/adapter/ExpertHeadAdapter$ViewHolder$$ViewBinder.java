/*
 * Assigns ExpertHeadAdapter.ViewHolder's image view and selection marker by resource id, casting
 * only the image while the marker stays a plain View. unbind nulls both so the holder lets go of
 * the row's views.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ExpertHeadAdapter$ViewHolder$$ViewBinder<T extends ExpertHeadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_small_head_iv, "field 'expertSmallHeadIv'");
    target.expertSmallHeadIv = finder.castView(view, R.id.expert_small_head_iv, "field 'expertSmallHeadIv'");
    view = finder.findRequiredView(source, R.id.expert_small_head_select, "field 'expertSmallHeadSelect'");
    target.expertSmallHeadSelect = view;
  }

  @Override public void unbind(T target) {
    target.expertSmallHeadIv = null;
    target.expertSmallHeadSelect = null;
  }
}
