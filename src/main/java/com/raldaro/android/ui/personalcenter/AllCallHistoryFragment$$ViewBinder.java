/*
 * Binds AllCallHistoryFragment's list field to the lv_founder_list view, which must exist in the
 * layout, and clears it on unbind so the fragment's callbacks can tell the view is gone.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class AllCallHistoryFragment$$ViewBinder<T extends AllCallHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_founder_list, "field 'lvCallsConsult'");
    target.lvCallsConsult = finder.castView(view, R.id.lv_founder_list, "field 'lvCallsConsult'");
  }

  @Override public void unbind(T target) {
    target.lvCallsConsult = null;
  }
}
