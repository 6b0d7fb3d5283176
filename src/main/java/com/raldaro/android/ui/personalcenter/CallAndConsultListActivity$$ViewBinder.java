/*
 * ButterKnife binder that resolves the required pager_call_consult view from the source, casts it
 * to ViewPager for the activity's pagerCallConsult field, and nulls that field on unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class CallAndConsultListActivity$$ViewBinder<T extends CallAndConsultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_call_consult, "field 'pagerCallConsult'");
    target.pagerCallConsult = finder.<ViewPager>castView(view, R.id.pager_call_consult, "field 'pagerCallConsult'");
  }

  @Override public void unbind(T target) {
    target.pagerCallConsult = null;
  }
}
