/*
 * Connects the views of the PersonalCenterApplyRoleExpertStepOne layout to that activity's fields
 * and sends clicks on six of them to its onClick. In bind, each step finds a view in source by id
 * with finder.findRequiredView and casts it to the field's type with castView. Clickable views
 * then get a DebouncingOnClickListener that forwards to target.onClick. unbind sets all thirteen
 * fields back to null, so the target no longer references the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ellafen.library.widget.CircleImageView;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleExpertStepOne$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleExpertStepOne> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, after the layout is in place. findRequiredView fails with the quoted
   * description if an id is absent, so every id listed here must exist in the layout the activity
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a failure message shows that
    // the lookup serves a click handler as well as a field.
    view = finder.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onClick'");
    target.ivAddHead = finder.castView(view, R.id.iv_add_head, "field 'ivAddHead'");
    // DebouncingOnClickListener drops extra clicks that arrive right after one has been delivered,
    // so a fast double tap cannot open the image picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This TextView only receives a reference. It gets no listener, so tapping it does nothing.
    view = finder.findRequiredView(source, R.id.iv_add_desc, "field 'ivAddDesc'");
    target.ivAddDesc = finder.castView(view, R.id.iv_add_desc, "field 'ivAddDesc'");
    view = finder.findRequiredView(source, R.id.civ_head_view, "field 'civHeadView' and method 'onClick'");
    target.civHeadView = finder.castView(view, R.id.civ_head_view, "field 'civHeadView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_fname, "field 'etFname'");
    target.etFname = finder.castView(view, R.id.et_fname, "field 'etFname'");
    view = finder.findRequiredView(source, R.id.iv_nickName_cancel, "field 'ivNickNameCancel' and method 'onClick'");
    target.ivNickNameCancel = finder.castView(view, R.id.iv_nickName_cancel, "field 'ivNickNameCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_company_intro, "field 'edCompanyIntro'");
    target.edCompanyIntro = finder.castView(view, R.id.ed_company_intro, "field 'edCompanyIntro'");
    view = finder.findRequiredView(source, R.id.iv_company_intro_cancel, "field 'ivCompanyIntroCancel' and method 'onClick'");
    target.ivCompanyIntroCancel = finder.castView(view, R.id.iv_company_intro_cancel, "field 'ivCompanyIntroCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The industry TextView is the clickable element, while its Spinner below is bound without a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_expert_indestry, "field 'tvExpertIndestry' and method 'onClick'");
    target.tvExpertIndestry = finder.castView(view, R.id.tv_expert_indestry, "field 'tvExpertIndestry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Spinner fields are bound here but are never read or written by the activity's shown
    // code.
    view = finder.findRequiredView(source, R.id.sp_expert_indestry, "field 'spExpertIndestry'");
    target.spExpertIndestry = finder.castView(view, R.id.sp_expert_indestry, "field 'spExpertIndestry'");
    view = finder.findRequiredView(source, R.id.tv_expert_pro, "field 'tvExpertPro' and method 'onClick'");
    target.tvExpertPro = finder.castView(view, R.id.tv_expert_pro, "field 'tvExpertPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_expert_pro, "field 'spExpertPro'");
    target.spExpertPro = finder.castView(view, R.id.sp_expert_pro, "field 'spExpertPro'");
    view = finder.findRequiredView(source, R.id.et_expert_price, "field 'etExpertPrice'");
    target.etExpertPrice = finder.castView(view, R.id.et_expert_price, "field 'etExpertPrice'");
    // This id is in camelCase, unlike the others. The R.id constant must match the layout exactly.
    view = finder.findRequiredView(source, R.id.etFinfo, "field 'etFinfo'");
    target.etFinfo = finder.castView(view, R.id.etFinfo, "field 'etFinfo'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, and each still holds the
   * target through its closure until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.ivAddHead = null;
    target.ivAddDesc = null;
    target.civHeadView = null;
    target.etFname = null;
    target.ivNickNameCancel = null;
    target.edCompanyIntro = null;
    target.ivCompanyIntroCancel = null;
    target.tvExpertIndestry = null;
    target.spExpertIndestry = null;
    target.tvExpertPro = null;
    target.spExpertPro = null;
    target.etExpertPrice = null;
    target.etFinfo = null;
  }
}
