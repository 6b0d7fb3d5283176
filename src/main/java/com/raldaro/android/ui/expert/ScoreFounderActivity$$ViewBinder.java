/*
 * Attaches the scoring screen's four layout views to the activity's fields and detaches them
 * again. bind looks up each id in the source and fails with the quoted field description if the
 * view is absent, then casts the view to the field's type. unbind clears the same four fields, so
 * the activity holds no view references afterwards.
 */
package com.raldaro.android.ui.expert;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ScoreFounderActivity$$ViewBinder<T extends ScoreFounderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exlist_score_fund, "field 'exlistScoreFund'");
    target.exlistScoreFund = finder.castView(view, R.id.exlist_score_fund, "field 'exlistScoreFund'");
    view = finder.findRequiredView(source, R.id.score_fund_project, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.score_fund_project, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.score_fund_project_info, "field 'projectInfo'");
    target.projectInfo = finder.castView(view, R.id.score_fund_project_info, "field 'projectInfo'");
    view = finder.findRequiredView(source, R.id.score_fund_hangye, "field 'projectHangye'");
    target.projectHangye = finder.castView(view, R.id.score_fund_hangye, "field 'projectHangye'");
  }

  @Override public void unbind(T target) {
    target.exlistScoreFund = null;
    target.projectName = null;
    target.projectInfo = null;
    target.projectHangye = null;
  }
}
