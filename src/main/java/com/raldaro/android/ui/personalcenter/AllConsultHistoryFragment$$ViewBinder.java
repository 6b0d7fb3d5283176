/*
 * ButterKnife binder that finds the required lv_founder_list view in the source, casts it to
 * XListView for the fragment's lvConsult field, and sets that field to null on unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.widget.xllist.XListView;

public class AllConsultHistoryFragment$$ViewBinder<T extends AllConsultHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_founder_list, "field 'lvConsult'");
    target.lvConsult = finder.<XListView>castView(view, R.id.lv_founder_list, "field 'lvConsult'");
  }

  @Override public void unbind(T target) {
    target.lvConsult = null;
  }
}
