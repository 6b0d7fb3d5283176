/*
 * Wires the views of InvestorDetailActivity to its fields and tap handlers, in the ButterKnife
 * generated-binder style. bind looks up each of the fourteen views by resource id, casts it and
 * stores it in the matching field of the activity. Three of those views (the about label, the
 * comment-count label and the ask button) also get a listener that forwards to the activity's
 * single onClick. unbind later drops every field reference.
 */
package com.raldaro.android.ui.expert;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ellafen.library.widget.NoScrollListView;

import com.raldaro.android.phone.R;

public class InvestorDetailActivity$$ViewBinder<T extends com.raldaro.android.ui.expert.InvestorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so bind only works after the activity's layout has been
   * inflated. The quoted text names the field, and the method where there is one, so a failed
   * lookup or cast can report which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each id: first found, then cast to the field's declared
    // type and assigned.
    view = finder.findRequiredView(source, R.id.iv_investor_head, "field 'ivInvestorHead'");
    target.ivInvestorHead = finder.castView(view, R.id.iv_investor_head, "field 'ivInvestorHead'");
    view = finder.findRequiredView(source, R.id.tv_investor_name, "field 'tvInvestorName'");
    target.tvInvestorName = finder.castView(view, R.id.tv_investor_name, "field 'tvInvestorName'");
    view = finder.findRequiredView(source, R.id.tv_investor_company, "field 'tvInvestorCompany'");
    target.tvInvestorCompany = finder.castView(view, R.id.tv_investor_company, "field 'tvInvestorCompany'");
    view = finder.findRequiredView(source, R.id.tv_investor_zan, "field 'tvInvestorZan'");
    target.tvInvestorZan = finder.castView(view, R.id.tv_investor_zan, "field 'tvInvestorZan'");
    view = finder.findRequiredView(source, R.id.tv_investor_state, "field 'tvInvestorState'");
    target.tvInvestorState = finder.castView(view, R.id.tv_investor_state, "field 'tvInvestorState'");
    view = finder.findRequiredView(source, R.id.tv_investor_price, "field 'tvInvestorPrice'");
    target.tvInvestorPrice = finder.castView(view, R.id.tv_investor_price, "field 'tvInvestorPrice'");
    view = finder.findRequiredView(source, R.id.tv_investor_money, "field 'tvInvestorMoney'");
    target.tvInvestorMoney = finder.castView(view, R.id.tv_investor_money, "field 'tvInvestorMoney'");
    view = finder.findRequiredView(source, R.id.tv_investor_job, "field 'tvInvestorJob'");
    target.tvInvestorJob = finder.castView(view, R.id.tv_investor_job, "field 'tvInvestorJob'");
    view = finder.findRequiredView(source, R.id.tv_investor_stage, "field 'tvInvestorStage'");
    target.tvInvestorStage = finder.castView(view, R.id.tv_investor_stage, "field 'tvInvestorStage'");
    view = finder.findRequiredView(source, R.id.tv_investor_content, "field 'tvInvestorContent'");
    target.tvInvestorContent = finder.castView(view, R.id.tv_investor_content, "field 'tvInvestorContent'");
    // Because this id carries both a field and a click handler, the description mentions both. It
    // is looked up once and used for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.tv_about_investore, "field 'aboutInvestor' and method 'onClick'");
    target.aboutInvestor = finder.castView(view, R.id.tv_about_investore, "field 'aboutInvestor'");
    // DebouncingOnClickListener drops rapid repeat taps. Each accepted tap goes to target.onClick,
    // which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_investor_cnumber, "field 'tvInvestorCnumber' and method 'onClick'");
    target.tvInvestorCnumber = finder.castView(view, R.id.tv_investor_cnumber, "field 'tvInvestorCnumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'btnAsk' and method 'onClick'");
    target.btnAsk = finder.castView(view, R.id.btn_ask, "field 'btnAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each of the fourteen bound fields back to null so the activity no longer holds the views.
   * The listeners set in bind are not touched here.
   */
  @Override public void unbind(T target) {
    target.ivInvestorHead = null;
    target.tvInvestorName = null;
    target.tvInvestorCompany = null;
    target.tvInvestorZan = null;
    target.tvInvestorState = null;
    target.tvInvestorPrice = null;
    target.tvInvestorMoney = null;
    target.tvInvestorJob = null;
    target.tvInvestorStage = null;
    target.tvInvestorContent = null;
    target.aboutInvestor = null;
    target.tvInvestorCnumber = null;
    target.lvComments = null;
    target.btnAsk = null;
  }
}
