/*
 * Connects WaitingForCallActivity's four view fields to their layout ids and sends clicks on the
 * cancel button to the activity's onClick. unbind clears the same four fields, so the activity
 * must not use them after that.
 */
package com.raldaro.android.ui.calls;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class WaitingForCallActivity$$ViewBinder<T extends com.raldaro.android.ui.calls.WaitingForCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent, so all four ids must exist in the
    // activity's layout.
    view = finder.findRequiredView(source, R.id.btn_cancle_consult, "field 'btnCancleConsult' and method 'onClick'");
    target.btnCancleConsult = finder.castView(view, R.id.btn_cancle_consult, "field 'btnCancleConsult'");
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.meeting_tip, "field 'tvtip'");
    target.tvtip = finder.castView(view, R.id.meeting_tip, "field 'tvtip'");
    view = finder.findRequiredView(source, R.id.meeting_phone, "field 'tvphone'");
    target.tvphone = finder.castView(view, R.id.meeting_phone, "field 'tvphone'");
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'ivAdv'");
    target.ivAdv = finder.castView(view, R.id.iv_adv, "field 'ivAdv'");
  }

  @Override public void unbind(T target) {
    target.btnCancleConsult = null;
    target.tvtip = null;
    target.tvphone = null;
    target.ivAdv = null;
  }
}
