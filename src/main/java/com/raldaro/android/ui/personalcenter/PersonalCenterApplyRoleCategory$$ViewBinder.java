/*
 * Binds the three tappable role rows and their three labels into the role-category activity. Each
 * row gets its own debounced listener that passes the tapped view to target.onClick(View), which
 * branches on the view's id to pick the role. The labels get no listener and are read only for
 * their text. unbind clears all six fields that bind set.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleCategory$$ViewBinder<T extends PersonalCenterApplyRoleCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the three rows gets a separate listener, but all three call the same onClick with
    // the tapped view, so the id switch in the activity is what tells them apart.
    view = finder.findRequiredView(source, R.id.rl_entrepreneur, "field 'rlEntrepreneur' and method 'onClick'");
    target.rlEntrepreneur = finder.castView(view, R.id.rl_entrepreneur, "field 'rlEntrepreneur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_investors, "field 'rlInvestors' and method 'onClick'");
    target.rlInvestors = finder.castView(view, R.id.rl_investors, "field 'rlInvestors'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_teachter, "field 'rlTeachter' and method 'onClick'");
    target.rlTeachter = finder.castView(view, R.id.rl_teachter, "field 'rlTeachter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The labels are bound without listeners; the activity reads their text as the role title
    // passed to the next screen.
    view = finder.findRequiredView(source, R.id.tv_entrepreneur, "field 'tvEntrepreneur'");
    target.tvEntrepreneur = finder.castView(view, R.id.tv_entrepreneur, "field 'tvEntrepreneur'");
    view = finder.findRequiredView(source, R.id.tv_investors, "field 'tvInvestors'");
    target.tvInvestors = finder.castView(view, R.id.tv_investors, "field 'tvInvestors'");
    view = finder.findRequiredView(source, R.id.tv_teachter, "field 'tvTeachter'");
    target.tvTeachter = finder.castView(view, R.id.tv_teachter, "field 'tvTeachter'");
  }

  /**
   * Clears all six fields bound above, so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlEntrepreneur = null;
    target.rlInvestors = null;
    target.rlTeachter = null;
    target.tvEntrepreneur = null;
    target.tvInvestors = null;
    target.tvTeachter = null;
  }
}
