/*
 * Binds the stage radio group to InvestorInvestmentStageActivity.myrgStageItem, throwing if the id
 * is missing from the layout, and unbind clears that field.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.widget.MyRadioGroup;

public class InvestorInvestmentStageActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.InvestorInvestmentStageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myrg_stage_item, "field 'myrgStageItem'");
    // The explicit type argument makes the cast target MyRadioGroup.
    target.myrgStageItem = finder.<MyRadioGroup>castView(view, R.id.myrg_stage_item, "field 'myrgStageItem'");
  }

  @Override
  public void unbind(T target) {
    target.myrgStageItem = null;
  }
}
