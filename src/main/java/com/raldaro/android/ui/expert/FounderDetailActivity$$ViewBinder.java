/*
 * Looks up each view the activity needs in the given source by resource id, casts it to the
 * field's type and stores it on the activity, then wires two click listeners. unbind clears the
 * same fields. bind must run before the activity touches any of these fields, and after unbind
 * they are all null. The quoted descriptions only appear in the error raised when a view is
 * missing or has another type.
 */
package com.raldaro.android.ui.expert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class FounderDetailActivity$$ViewBinder<T extends com.raldaro.android.ui.expert.FounderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_founder_name, "field 'tvFounderName'");
    target.tvFounderName = (TextView) finder.castView(view, R.id.tv_founder_name, "field 'tvFounderName'");
    view = finder.findRequiredView(source, R.id.tv_founder_company, "field 'tvFounderCompany'");
    target.tvFounderCompany = (TextView) finder.castView(view, R.id.tv_founder_company, "field 'tvFounderCompany'");
    // The field tvFounderSort is filled from the tv_investor_price view, matching the @Bind on the
    // activity's field.
    view = finder.findRequiredView(source, R.id.tv_investor_price, "field 'tvFounderSort'");
    target.tvFounderSort = (TextView) finder.castView(view, R.id.tv_investor_price, "field 'tvFounderSort'");
    view = finder.findRequiredView(source, R.id.tv_founder_stage, "field 'tvFounderStage'");
    target.tvFounderStage = (TextView) finder.castView(view, R.id.tv_founder_stage, "field 'tvFounderStage'");
    view = finder.findRequiredView(source, R.id.tv_founder_level, "field 'tvFounderLevel'");
    target.tvFounderLevel = (TextView) finder.castView(view, R.id.tv_founder_level, "field 'tvFounderLevel'");
    view = finder.findRequiredView(source, R.id.tv_founder_project, "field 'tvFounderProject'");
    target.tvFounderProject = (TextView) finder.castView(view, R.id.tv_founder_project, "field 'tvFounderProject'");
    // This one view is both the btnAsk field and a click target; its listener forwards the clicked
    // view to onClick(View), which switches on its id.
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'btnAsk' and method 'onClick'");
    target.btnAsk = (Button) finder.castView(view, R.id.btn_ask, "field 'btnAsk'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // is posted back to the main thread, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_founder_head, "field 'ivFounderHead' and method 'onClick'");
    target.ivFounderHead = (ImageView) finder.castView(view, R.id.iv_founder_head, "field 'ivFounderHead'");
    // The header image calls the no-argument onClick overload, so no view is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_founder_pname, "field 'tvFounderPname'");
    target.tvFounderPname = (TextView) finder.castView(view, R.id.tv_founder_pname, "field 'tvFounderPname'");
  }

  /**
   * Resets every field set in bind to null; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvFounderName = null;
    target.tvFounderCompany = null;
    target.tvFounderSort = null;
    target.tvFounderStage = null;
    target.tvFounderLevel = null;
    target.tvFounderProject = null;
    target.btnAsk = null;
    target.ivFounderHead = null;
    target.textView = null;
    target.tvFounderPname = null;
  }
}
