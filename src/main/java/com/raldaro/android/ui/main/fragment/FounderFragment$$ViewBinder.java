/*
 * Connects FounderFragment's list field to the inflated layout: bind finds the required view by id
 * and casts it into the field, and unbind sets that field back to null.
 */
package com.raldaro.android.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.widget.xllist.XListView;

public class FounderFragment$$ViewBinder<T extends FounderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_founder_list, "field 'lvFounderList'");
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error.
    target.lvFounderList = finder.castView(view, R.id.lv_founder_list, "field 'lvFounderList'");
  }

  @Override
  public void unbind(T target) {
    target.lvFounderList = null;
  }
}
