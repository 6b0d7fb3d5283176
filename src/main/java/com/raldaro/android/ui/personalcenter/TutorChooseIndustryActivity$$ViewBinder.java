/*
 * Connects the activity's list field to its view: bind looks up the required list view by id in
 * the source, casts it and stores it in the field, and unbind sets the field back to null.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class TutorChooseIndustryActivity$$ViewBinder<T extends TutorChooseIndustryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_choose_industry, "field 'lvChooseIndustry'");
    target.lvChooseIndustry = finder.castView(view, R.id.lv_choose_industry, "field 'lvChooseIndustry'");
  }

  @Override public void unbind(T target) {
    target.lvChooseIndustry = null;
  }
}
