/*
 * Binds the eight view fields of FoundSummaryAdapter.ViewHolder to views in the row view passed as
 * source, and clears them again. The class is reached through ButterKnife.bind in that holder's
 * constructor.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class FoundSummaryAdapter$ViewHolder$$ViewBinder<T extends FoundSummaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is absent from source.
   * castView throws when the widget type differs from the field type. So the row layout must keep
   * every id with a matching widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'foundNumberTv'");
    target.foundNumberTv = finder.castView(view, R.id.found_number_tv, "field 'foundNumberTv'");
    view = finder.findRequiredView(source, R.id.found_head_iv, "field 'foundHeadIv'");
    target.foundHeadIv = finder.castView(view, R.id.found_head_iv, "field 'foundHeadIv'");
    view = finder.findRequiredView(source, R.id.found_name_tv, "field 'foundNameTv'");
    target.foundNameTv = finder.castView(view, R.id.found_name_tv, "field 'foundNameTv'");
    view = finder.findRequiredView(source, R.id.found_score_tv, "field 'foundScoreTv'");
    target.foundScoreTv = finder.castView(view, R.id.found_score_tv, "field 'foundScoreTv'");
    view = finder.findRequiredView(source, R.id.found_level_tv, "field 'foundLevelTv'");
    target.foundLevelTv = finder.castView(view, R.id.found_level_tv, "field 'foundLevelTv'");
    view = finder.findRequiredView(source, R.id.found_project_tv, "field 'foundProjectTv'");
    target.foundProjectTv = finder.castView(view, R.id.found_project_tv, "field 'foundProjectTv'");
    view = finder.findRequiredView(source, R.id.found_stage_tv, "field 'foundStageTv'");
    target.foundStageTv = finder.castView(view, R.id.found_stage_tv, "field 'foundStageTv'");
    view = finder.findRequiredView(source, R.id.found_industry_tv, "field 'foundIndustryTv'");
    target.foundIndustryTv = finder.castView(view, R.id.found_industry_tv, "field 'foundIndustryTv'");
  }

  /**
   * Releases the same fields bind assigned, so the holder stops holding the row's views; keep both
   * lists in step when fields change.
   */
  @Override public void unbind(T target) {
    target.foundNumberTv = null;
    target.foundHeadIv = null;
    target.foundNameTv = null;
    target.foundScoreTv = null;
    target.foundLevelTv = null;
    target.foundProjectTv = null;
    target.foundStageTv = null;
    target.foundIndustryTv = null;
  }
}
