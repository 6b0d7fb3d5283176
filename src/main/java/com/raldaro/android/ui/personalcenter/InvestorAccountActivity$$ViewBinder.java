/*
 * Connects each annotated view of InvestorAccountActivity to its layout view and sends clicks back
 * to the activity. bind looks up each id in the source and casts it into the matching field. For
 * eleven of the twelve views it also installs a DebouncingOnClickListener whose doClick forwards
 * to target.onClick, so a single handler switches on the view id. tvSuccessNum is bound without a
 * listener. unbind nulls the same twelve fields so the activity stops holding the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

/**
 * T is bounded to InvestorAccountActivity, so this class in the same package can assign the
 * package-private fields and call onClick directly.
 */
public class InvestorAccountActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.InvestorAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView overwrites it just before
    // its listener is attached, so each listener lands on the view just found.
    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the onClick method that depend on it.
    view = finder.findRequiredView(source, R.id.iv_fhead, "field 'ivFhead' and method 'onClick'");
    target.ivFhead = finder.castView(view, R.id.iv_fhead, "field 'ivFhead'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // dispatch completes, so a rapid double tap does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and the activity switches on its id to pick the screen to open.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fname, "field 'tvFname' and method 'onClick'");
    target.tvFname = finder.castView(view, R.id.tv_fname, "field 'tvFname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tutor_company, "field 'tvTutorCompany' and method 'onClick'");
    target.tvTutorCompany = finder.castView(view, R.id.tv_tutor_company, "field 'tvTutorCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fzhuanye, "field 'tvFzhuanye' and method 'onClick'");
    target.tvFzhuanye = finder.castView(view, R.id.tv_fzhuanye, "field 'tvFzhuanye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jieduan, "field 'tvJieduan' and method 'onClick'");
    target.tvJieduan = finder.castView(view, R.id.tv_jieduan, "field 'tvJieduan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fanwei, "field 'tvFanwei' and method 'onClick'");
    target.tvFanwei = finder.castView(view, R.id.tv_fanwei, "field 'tvFanwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fjianjie, "field 'tvFjianjie' and method 'onClick'");
    target.tvFjianjie = finder.castView(view, R.id.tv_fjianjie, "field 'tvFjianjie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tutor_idcard, "field 'tvTutorIdcard' and method 'onClick'");
    target.tvTutorIdcard = finder.castView(view, R.id.tv_tutor_idcard, "field 'tvTutorIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tutor_pic, "field 'tvTutorPic' and method 'onClick'");
    target.tvTutorPic = finder.castView(view, R.id.tv_tutor_pic, "field 'tvTutorPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tutor_fee, "field 'tvTutorFee' and method 'onClick'");
    target.tvTutorFee = finder.castView(view, R.id.tv_tutor_fee, "field 'tvTutorFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tutor_bankcard, "field 'tvTutorBankcard' and method 'onClick'");
    target.tvTutorBankcard = finder.castView(view, R.id.tv_tutor_bankcard, "field 'tvTutorBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the field because this view is display-only and gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_success_num, "field 'tvSuccessNum'");
    target.tvSuccessNum = finder.castView(view, R.id.tv_success_num, "field 'tvSuccessNum'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind set, in the same order, so a field added to bind must
    // also be nulled here.
    target.ivFhead = null;
    target.tvFname = null;
    target.tvTutorCompany = null;
    target.tvFzhuanye = null;
    target.tvJieduan = null;
    target.tvFanwei = null;
    target.tvFjianjie = null;
    target.tvTutorIdcard = null;
    target.tvTutorPic = null;
    target.tvTutorFee = null;
    target.tvTutorBankcard = null;
    target.tvSuccessNum = null;
  }
}
