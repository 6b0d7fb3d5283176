/*
 * Looks up every view the consultation-record detail screen needs in the given source, casts each
 * one into the matching field of the target activity, and wires three of them to the target's
 * single onClick handler; unbind later clears those fields. bind must run after the layout is set,
 * because each lookup is required and ButterKnife's finder throws when an id is missing or its
 * view cannot be cast to the field type. The same local view variable is reused for each lookup,
 * so each listener is attached to the view found just before it.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class ConsultRecordInfoActivity$$ViewBinder<T extends ConsultRecordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order; the description string passed with each id is used only in
   * the error message when that view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_consult_head, "field 'ivConsultHead'");
    target.ivConsultHead = finder.castView(view, R.id.iv_consult_head, "field 'ivConsultHead'");
    view = finder.findRequiredView(source, R.id.tv_consult_name, "field 'tvConsultName'");
    target.tvConsultName = finder.castView(view, R.id.tv_consult_name, "field 'tvConsultName'");
    view = finder.findRequiredView(source, R.id.tv_consult_role, "field 'tvConsultRole'");
    target.tvConsultRole = finder.castView(view, R.id.tv_consult_role, "field 'tvConsultRole'");
    // This view is both stored in a field and given a click listener, and the description names
    // both uses so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.iv_consult_more, "field 'ivConsultMore' and method 'onClick'");
    target.ivConsultMore = finder.castView(view, R.id.iv_consult_more, "field 'ivConsultMore'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then forwards
    // the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_danjia, "field 'tvDanjia'");
    target.tvDanjia = finder.castView(view, R.id.tv_danjia, "field 'tvDanjia'");
    view = finder.findRequiredView(source, R.id.layout_danjia, "field 'layoutDanjia'");
    target.layoutDanjia = finder.castView(view, R.id.layout_danjia, "field 'layoutDanjia'");
    view = finder.findRequiredView(source, R.id.tv_faqi_time, "field 'tvFaqiTime'");
    target.tvFaqiTime = finder.castView(view, R.id.tv_faqi_time, "field 'tvFaqiTime'");
    view = finder.findRequiredView(source, R.id.tv_call_time, "field 'tvCallTime'");
    target.tvCallTime = finder.castView(view, R.id.tv_call_time, "field 'tvCallTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_all, "field 'tvPayAll'");
    target.tvPayAll = finder.castView(view, R.id.tv_pay_all, "field 'tvPayAll'");
    view = finder.findRequiredView(source, R.id.tv_consult_score, "field 'tvConsultScore'");
    target.tvConsultScore = finder.castView(view, R.id.tv_consult_score, "field 'tvConsultScore'");
    // Same pattern as the header icon: the view is stored in a field and gets a listener that
    // forwards to onClick.
    view = finder.findRequiredView(source, R.id.btn_consult_look, "field 'btnConsultLook' and method 'onClick'");
    target.btnConsultLook = finder.castView(view, R.id.btn_consult_look, "field 'btnConsultLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_score, "field 'layoutScore'");
    target.layoutScore = finder.castView(view, R.id.layout_score, "field 'layoutScore'");
    view = finder.findRequiredView(source, R.id.tv_consult_zan, "field 'tvConsultZan'");
    target.tvConsultZan = finder.castView(view, R.id.tv_consult_zan, "field 'tvConsultZan'");
    view = finder.findRequiredView(source, R.id.tv_consult_comment, "field 'tvConsultComment'");
    target.tvConsultComment = finder.castView(view, R.id.tv_consult_comment, "field 'tvConsultComment'");
    // The third clickable view; all three listeners call the same target method.
    view = finder.findRequiredView(source, R.id.btn_go_score, "field 'btnGoScore' and method 'onClick'");
    target.btnGoScore = finder.castView(view, R.id.btn_go_score, "field 'btnGoScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
    target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
    view = finder.findRequiredView(source, R.id.tv_zan_tips, "field 'tvZanTips'");
    target.tvZanTips = finder.castView(view, R.id.tv_zan_tips, "field 'tvZanTips'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding; the
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivConsultHead = null;
    target.tvConsultName = null;
    target.tvConsultRole = null;
    target.ivConsultMore = null;
    target.tvDanjia = null;
    target.layoutDanjia = null;
    target.tvFaqiTime = null;
    target.tvCallTime = null;
    target.tvPayAll = null;
    target.tvConsultScore = null;
    target.btnConsultLook = null;
    target.layoutScore = null;
    target.tvConsultZan = null;
    target.tvConsultComment = null;
    target.btnGoScore = null;
    target.tvPayTips = null;
    target.tvZanTips = null;
  }
}
