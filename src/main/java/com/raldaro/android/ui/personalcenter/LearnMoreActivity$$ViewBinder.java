/*
 * Wires the six views of LearnMoreActivity from its layout: each is looked up by id, cast to its
 * field type and stored on the activity, and each also gets a click listener that forwards to the
 * activity's single onClick(View). unbind clears those six fields; the listeners stay attached to
 * the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class LearnMoreActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.LearnMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, putting the description
    // string in the message; castView does the same on a type mismatch, so a renamed id or changed
    // widget type fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    // DebouncingOnClickListener ignores later clicks on any debounced view until the main thread
    // runs the re-enable it posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fee_detail, "field 'tvFeeDetail' and method 'onClick'");
    target.tvFeeDetail = finder.castView(view, R.id.tv_fee_detail, "field 'tvFeeDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ablout, "field 'tvAblout' and method 'onClick'");
    target.tvAblout = finder.castView(view, R.id.tv_ablout, "field 'tvAblout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit button is a Button but goes through the same lookup and forwarding as the text
    // entries; onClick tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onClick'");
    target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_expert_protocol, "field 'tvToExpertProtocol' and method 'onClick'");
    target.tvToExpertProtocol = finder.castView(view, R.id.tv_to_expert_protocol, "field 'tvToExpertProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, so the activity must not touch these fields after
    // unbind.
    target.tvFeedback = null;
    target.tvTips = null;
    target.tvFeeDetail = null;
    target.tvAblout = null;
    target.btnExitLogin = null;
    target.tvToExpertProtocol = null;
  }
}
