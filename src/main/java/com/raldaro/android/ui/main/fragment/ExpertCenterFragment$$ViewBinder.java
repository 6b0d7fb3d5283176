/*
 * Binds the eleven view fields of ExpertCenterFragment from a root view and clears them again.
 * bind looks up each view by id and casts it into the matching field. For five of those views it
 * also installs a click listener that forwards to the fragment's onClick. unbind sets every field
 * back to null. The fragment triggers bind through ButterKnife.bind after inflating its layout,
 * and unbind through ButterKnife.unbind in onDestroyView.
 */
package com.raldaro.android.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class ExpertCenterFragment$$ViewBinder<T extends ExpertCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the described field if the id is not
   * in the source, so the layout must contain all eleven ids. castView likewise reports a type
   * mismatch using the same description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the variable
    // is reassigned to the next view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_expert_pic, "field 'ivExpertPic' and method 'onClick'");
    target.ivExpertPic = finder.castView(view, R.id.iv_expert_pic, "field 'ivExpertPic'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call. Every listener here
    // hands the clicked view to the same target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expertname, "field 'tvExpertname'");
    target.tvExpertname = finder.castView(view, R.id.tv_expertname, "field 'tvExpertname'");
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.tv_jietonglv, "field 'tvJietonglv'");
    target.tvJietonglv = finder.castView(view, R.id.tv_jietonglv, "field 'tvJietonglv'");
    view = finder.findRequiredView(source, R.id.tv_stage, "field 'tvStage'");
    target.tvStage = finder.castView(view, R.id.tv_stage, "field 'tvStage'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tv_onlion, "field 'tvOnlion' and method 'onClick'");
    target.tvOnlion = finder.castView(view, R.id.tv_onlion, "field 'tvOnlion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_shouru, "field 'tvCurrentShouru' and method 'onClick'");
    target.tvCurrentShouru = finder.castView(view, R.id.tv_current_shouru, "field 'tvCurrentShouru'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week_shouru, "field 'tvWeekShouru'");
    target.tvWeekShouru = finder.castView(view, R.id.tv_week_shouru, "field 'tvWeekShouru'");
    view = finder.findRequiredView(source, R.id.tv_getzan, "field 'tvGetzan' and method 'onClick'");
    target.tvGetzan = finder.castView(view, R.id.tv_getzan, "field 'tvGetzan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_beconsult, "field 'tvBeconsult' and method 'onClick'");
    target.tvBeconsult = finder.castView(view, R.id.tv_beconsult, "field 'tvBeconsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, the fragment no longer holds its views, and its null check on ivExpertPic can
   * detect a reply that arrives late.
   */
  @Override public void unbind(T target) {
    target.ivExpertPic = null;
    target.tvExpertname = null;
    target.tvZanCount = null;
    target.tvJietonglv = null;
    target.tvStage = null;
    target.tvJob = null;
    target.tvOnlion = null;
    target.tvCurrentShouru = null;
    target.tvWeekShouru = null;
    target.tvGetzan = null;
    target.tvBeconsult = null;
  }
}
