/*
 * Wires FounderAccountActivity to its layout. bind finds eleven views by id and casts each into
 * the target field named in its description. For nine of them it also routes clicks to the single
 * target.onClick, which tells them apart by view id. tv_consult_score and layout_score are bound
 * without a listener, and unbind sets all eleven fields back to null.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class FounderAccountActivity$$ViewBinder<T extends FounderAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field and method for the error raised when a required view
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_fhead, "field 'ivFhead' and method 'onClick'");
    target.ivFhead = finder.castView(view, R.id.iv_fhead, "field 'ivFhead'");
    // Each listener is a DebouncingOnClickListener, which ignores a click while another is still
    // being handled, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fname, "field 'tvFname' and method 'onClick'");
    target.tvFname = finder.castView(view, R.id.tv_fname, "field 'tvFname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fhangye, "field 'tvFhangye' and method 'onClick'");
    target.tvFhangye = finder.castView(view, R.id.tv_fhangye, "field 'tvFhangye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The id tv_fzhuanye goes into field tvFjieduan; onClick matches on that id and request 22
    // writes into that field, so renaming either side means checking both places.
    view = finder.findRequiredView(source, R.id.tv_fzhuanye, "field 'tvFjieduan' and method 'onClick'");
    target.tvFjieduan = finder.castView(view, R.id.tv_fzhuanye, "field 'tvFjieduan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fjianjie, "field 'tvFjianjie' and method 'onClick'");
    target.tvFjianjie = finder.castView(view, R.id.tv_fjianjie, "field 'tvFjianjie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The score views get no listener; the score is only shown here, and btnConsultLook is the
    // control that opens the score list.
    view = finder.findRequiredView(source, R.id.tv_consult_score, "field 'tvConsultScore'");
    target.tvConsultScore = finder.castView(view, R.id.tv_consult_score, "field 'tvConsultScore'");
    view = finder.findRequiredView(source, R.id.btn_consult_look, "field 'btnConsultLook' and method 'onClick'");
    target.btnConsultLook = finder.castView(view, R.id.btn_consult_look, "field 'btnConsultLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_score, "field 'layoutScore'");
    target.layoutScore = finder.castView(view, R.id.layout_score, "field 'layoutScore'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName' and method 'onClick'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_project_content, "field 'tvProjectContent' and method 'onClick'");
    target.tvProjectContent = finder.castView(view, R.id.tv_project_content, "field 'tvProjectContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_founder_pic, "field 'tvFounderPic' and method 'onClick'");
    target.tvFounderPic = finder.castView(view, R.id.tv_founder_pic, "field 'tvFounderPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulling every bound field drops the activity's view references once unbound; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivFhead = null;
    target.tvFname = null;
    target.tvFhangye = null;
    target.tvFjieduan = null;
    target.tvFjianjie = null;
    target.tvConsultScore = null;
    target.btnConsultLook = null;
    target.layoutScore = null;
    target.tvProjectName = null;
    target.tvProjectContent = null;
    target.tvFounderPic = null;
  }
}
