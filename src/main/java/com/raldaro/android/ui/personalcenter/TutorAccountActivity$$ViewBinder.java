/*
 * Connects the expert account layout to TutorAccountActivity. For each id it finds the required
 * view, casts it and stores it in the matching field. For ten of those views it also attaches a
 * click listener that forwards to target.onClick, so a single switch in the activity handles every
 * tap. tvSuccessRate is bound as a field only. unbind sets all eleven fields back to null and
 * leaves the listeners on the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class TutorAccountActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.TutorAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field and method given in the description string, if the
   * layout lacks the id. A missing view therefore fails at bind time instead of causing a null
   * field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; every block finishes with it before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_fhead, "field 'ivFhead' and method 'onClick'");
    target.ivFhead = finder.castView(view, R.id.iv_fhead, "field 'ivFhead'");
    // ButterKnife's debouncing listener ignores a further click arriving before the first one has
    // been handled, so a quick double tap on the avatar opens the picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // Every listener calls the same onClick with the tapped view, and the activity
          // dispatches on view.getId().
          target.onClick(view);
        }
      });
    // tv_fname gets a listener, but onClick has no case for it, so its taps fall through to the
    // default branch.
    view = finder.findRequiredView(source, R.id.tv_fname, "field 'tvFname' and method 'onClick'");
    target.tvFname = finder.castView(view, R.id.tv_fname, "field 'tvFname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tutor_company, "field 'tvTutorCompany' and method 'onClick'");
    target.tvTutorCompany = finder.castView(view, R.id.tv_tutor_company, "field 'tvTutorCompany'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fhangye, "field 'tvFhangye' and method 'onClick'");
    target.tvFhangye = finder.castView(view, R.id.tv_fhangye, "field 'tvFhangye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fzhuanye, "field 'tvFzhuanye' and method 'onClick'");
    target.tvFzhuanye = finder.castView(view, R.id.tv_fzhuanye, "field 'tvFzhuanye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fjianjie, "field 'tvFjianjie' and method 'onClick'");
    target.tvFjianjie = finder.castView(view, R.id.tv_fjianjie, "field 'tvFjianjie'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tutor_idcard, "field 'tvTutorIdcard' and method 'onClick'");
    target.tvTutorIdcard = finder.castView(view, R.id.tv_tutor_idcard, "field 'tvTutorIdcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tutor_pic, "field 'tvTutorPic' and method 'onClick'");
    target.tvTutorPic = finder.castView(view, R.id.tv_tutor_pic, "field 'tvTutorPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tutor_fee, "field 'tvTutorFee' and method 'onClick'");
    target.tvTutorFee = finder.castView(view, R.id.tv_tutor_fee, "field 'tvTutorFee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tutor_bankcard, "field 'tvTutorBankcard' and method 'onClick'");
    target.tvTutorBankcard = finder.castView(view, R.id.tv_tutor_bankcard, "field 'tvTutorBankcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Display only: bound without a listener, matching its absence from the activity's @OnClick
    // list.
    view = finder.findRequiredView(source, R.id.tv_success_rate, "field 'tvSuccessRate'");
    target.tvSuccessRate = finder.castView(view, R.id.tv_success_rate, "field 'tvSuccessRate'");
  }

  /**
   * Nulls every field bound above, so the activity keeps no references to the views after unbind.
   */
  @Override public void unbind(T target) {
    target.ivFhead = null;
    target.tvFname = null;
    target.tvTutorCompany = null;
    target.tvFhangye = null;
    target.tvFzhuanye = null;
    target.tvFjianjie = null;
    target.tvTutorIdcard = null;
    target.tvTutorPic = null;
    target.tvTutorFee = null;
    target.tvTutorBankcard = null;
    target.tvSuccessRate = null;
  }
}
