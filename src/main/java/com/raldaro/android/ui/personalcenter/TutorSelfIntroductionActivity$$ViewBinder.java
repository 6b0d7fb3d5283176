/*
 * Binds the two views of TutorSelfIntroductionActivity. bind looks up each required view by id in
 * the source and casts it into the matching field of the target. unbind sets both fields back to
 * null, so the target must not use them after unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class TutorSelfIntroductionActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.TutorSelfIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutor_introducation, "field 'tutorIntroducation'");
    target.tutorIntroducation = finder.castView(view, R.id.tutor_introducation, "field 'tutorIntroducation'");
    view = finder.findRequiredView(source, R.id.tutor_introducation_tips, "field 'tutorIntroducationTips'");
    target.tutorIntroducationTips = finder.castView(view, R.id.tutor_introducation_tips, "field 'tutorIntroducationTips'");
  }

  @Override public void unbind(T target) {
    target.tutorIntroducation = null;
    target.tutorIntroducationTips = null;
  }
}
