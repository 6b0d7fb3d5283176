/*
 * Wires the entrepreneur form's views onto the activity's fields and sends clicks on five of them
 * to the activity's single onClick handler. bind looks up each view by id, casts it to the field's
 * type, and attaches a debouncing listener to the clickable ones. unbind clears the same nine
 * fields so the activity no longer holds the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ellafen.library.widget.CircleImageView;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleEntrepreneurStepOne$$ViewBinder<T extends PersonalCenterApplyRoleEntrepreneurStepOne> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view only needs to live long enough to be
    // cast and, for some, given a listener.
    View view;
    // findRequiredView fails with an exception that includes the quoted description if the layout
    // has no view with this id, so a renamed id surfaces at bind time rather than as a null field.
    view = finder.findRequiredView(source, R.id.et_fname, "field 'etFname'");
    target.etFname = finder.castView(view, R.id.et_fname, "field 'etFname'");
    view = finder.findRequiredView(source, R.id.et_findustry, "field 'etFindustry' and method 'onClick'");
    target.etFindustry = finder.castView(view, R.id.et_findustry, "field 'etFindustry'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not start two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_finfo, "field 'etFinfo'");
    target.etFinfo = finder.castView(view, R.id.et_finfo, "field 'etFinfo'");
    view = finder.findRequiredView(source, R.id.tv_jieduan, "field 'tvJieduan' and method 'onClick'");
    target.tvJieduan = finder.castView(view, R.id.tv_jieduan, "field 'tvJieduan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_expand, "field 'cbExpand' and method 'onClick'");
    target.cbExpand = finder.castView(view, R.id.cb_expand, "field 'cbExpand'");
    // A CheckBox toggles its checked state before its click listener runs, so onClick already sees
    // the new value of cbExpand.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_project_intro, "field 'tvProjectIntro'");
    target.tvProjectIntro = finder.castView(view, R.id.tv_project_intro, "field 'tvProjectIntro'");
    view = finder.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onClick'");
    target.ivAddHead = finder.castView(view, R.id.iv_add_head, "field 'ivAddHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_desc, "field 'ivAddDesc'");
    target.ivAddDesc = finder.castView(view, R.id.iv_add_desc, "field 'ivAddDesc'");
    view = finder.findRequiredView(source, R.id.civ_head_view, "field 'civHeadView' and method 'onClick'");
    target.civHeadView = finder.castView(view, R.id.civ_head_view, "field 'civHeadView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners stay attached to the views themselves.
    target.etFname = null;
    target.etFindustry = null;
    target.etFinfo = null;
    target.tvJieduan = null;
    target.cbExpand = null;
    target.tvProjectIntro = null;
    target.ivAddHead = null;
    target.ivAddDesc = null;
    target.civHeadView = null;
  }
}
