/*
 * Connects AboutExpertActivity's six view fields to their layout ids. Clicks on the head image and
 * on the ask button both go to the same onClick(View), which tells them apart by the view's id.
 * unbind nulls all six fields.
 */
package com.raldaro.android.ui.expert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class AboutExpertActivity$$ViewBinder<T extends com.raldaro.android.ui.expert.AboutExpertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_expert_head, "field 'ivExpertHead' and method 'onClick'");
    target.ivExpertHead = finder.castView(view, R.id.iv_expert_head, "field 'ivExpertHead'");
    // The clicked view is passed on so that onClick can switch on its id; the head image ends up
    // in that switch's default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expert_name, "field 'tvExpertName'");
    target.tvExpertName = finder.castView(view, R.id.tv_expert_name, "field 'tvExpertName'");
    view = finder.findRequiredView(source, R.id.tv_expert_job, "field 'tvExpertJob'");
    target.tvExpertJob = finder.castView(view, R.id.tv_expert_job, "field 'tvExpertJob'");
    view = finder.findRequiredView(source, R.id.tv_expert_info, "field 'tvExpertInfo'");
    target.tvExpertInfo = finder.castView(view, R.id.tv_expert_info, "field 'tvExpertInfo'");
    view = finder.findRequiredView(source, R.id.iv_expert_img, "field 'ivExpertImg'");
    target.ivExpertImg = finder.castView(view, R.id.iv_expert_img, "field 'ivExpertImg'");
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'btnAsk' and method 'onClick'");
    target.btnAsk = finder.castView(view, R.id.btn_ask, "field 'btnAsk'");
    // Each view gets its own debouncing listener, so quick repeat taps on the ask button collapse
    // into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivExpertHead = null;
    target.tvExpertName = null;
    target.tvExpertJob = null;
    target.tvExpertInfo = null;
    target.ivExpertImg = null;
    target.btnAsk = null;
  }
}
