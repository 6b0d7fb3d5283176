/*
 * Wires TutorFragment's four annotated views to its fields and sends taps on the price and
 * category labels to its onClick. unbind clears the same fields, and the fragment's callbacks test
 * for that null.
 */
package com.raldaro.android.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class TutorFragment$$ViewBinder<T extends TutorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails here, and the quoted text
   * names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_head_lv, "field 'expertHeadLv'");
    target.expertHeadLv = finder.castView(view, R.id.expert_head_lv, "field 'expertHeadLv'");
    view = finder.findRequiredView(source, R.id.lv_tutor_list, "field 'lvTutorList'");
    target.lvTutorList = finder.castView(view, R.id.lv_tutor_list, "field 'lvTutorList'");
    view = finder.findRequiredView(source, R.id.tv_price_search, "field 'priceSearch' and method 'onClick'");
    target.priceSearch = finder.castView(view, R.id.tv_price_search, "field 'priceSearch'");
    // The debouncing listener drops further taps until the first is handled, so a quick double tap
    // flips the sort order only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_search, "field 'allSearch' and method 'onClick'");
    target.allSearch = finder.castView(view, R.id.tv_all_search, "field 'allSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.expertHeadLv = null;
    target.lvTutorList = null;
    target.priceSearch = null;
    target.allSearch = null;
  }
}
