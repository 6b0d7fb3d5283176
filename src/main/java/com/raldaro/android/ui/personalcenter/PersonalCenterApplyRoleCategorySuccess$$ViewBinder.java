/*
 * Binds the success screen's two action texts, each with a debounced listener that calls
 * target.onClick(View), plus the tip title and tip content views. The layout ids tv_tip_title and
 * tv_tip_content fill the fields tvTitle and tvContent, whose names do not match the ids.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleCategorySuccess$$ViewBinder<T extends PersonalCenterApplyRoleCategorySuccess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both action views share one onClick; the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_intro_perfect, "field 'tvIntroPerfect' and method 'onClick'");
    target.tvIntroPerfect = finder.castView(view, R.id.tv_intro_perfect, "field 'tvIntroPerfect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intro_next, "field 'tvIntroNext' and method 'onClick'");
    target.tvIntroNext = finder.castView(view, R.id.tv_intro_next, "field 'tvIntroNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_tip_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_tip_content, "field 'tvContent'");
  }

  /**
   * Clears the four fields set in bind.
   */
  @Override public void unbind(T target) {
    target.tvIntroPerfect = null;
    target.tvIntroNext = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
