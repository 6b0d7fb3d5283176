/*
 * Attaches the three view fields of the professional chooser. bind finds each required view by id
 * in the source, casts it to the field's type and assigns it. unbind sets all three fields back to
 * null, so the activity no longer holds the views after unbinding.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class TutorChooseProfessionalActivity$$ViewBinder<T extends TutorChooseProfessionalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_choose_model, "field 'lvChooseModel'");
    target.lvChooseModel = finder.castView(view, R.id.lv_choose_model, "field 'lvChooseModel'");
    view = finder.findRequiredView(source, R.id.lv_choose_field, "field 'lvChooseField'");
    target.lvChooseField = finder.castView(view, R.id.lv_choose_field, "field 'lvChooseField'");
    view = finder.findRequiredView(source, R.id.tv_choose_tip, "field 'tvChooseTip'");
    target.tvChooseTip = finder.castView(view, R.id.tv_choose_tip, "field 'tvChooseTip'");
  }

  @Override public void unbind(T target) {
    target.lvChooseModel = null;
    target.lvChooseField = null;
    target.tvChooseTip = null;
  }
}
