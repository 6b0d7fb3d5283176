/*
 * Connects the personal center screen's layout to its fields and click handling. bind looks up
 * each view by resource id in the given source, stores the view in the matching field of the
 * target activity, and for clickable entries attaches a listener that forwards to the target's
 * single onClick(View). Every click therefore lands in one method, which tells the entries apart
 * by view id. unbind clears the same fields that bind filled, so the activity can drop its view
 * references once binding is undone.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

/**
 * ButterKnife finds this class by the target class name plus "$$ViewBinder", so the class name
 * must match the activity it binds to. The generic bound lets it also bind subclasses of that
 * activity.
 */
public class PersonalCenterActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each listener is attached to the view found
    // just above it, before the next lookup replaces the local.
    View view;
    view = finder.findRequiredView(source, R.id.head_rlayout, "field 'headLayout' and method 'onClick'");
    target.headLayout = finder.castView(view, R.id.head_rlayout, "field 'headLayout'");
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled. A fast double tap therefore starts the target screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image, role badge, name and phone views only get a field and no listener, so taps
    // on them are not forwarded. Taps inside the header layout reach onClick only through the
    // header's own listener above.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_head_role, "field 'ivHeadRole'");
    target.ivHeadRole = finder.castView(view, R.id.iv_head_role, "field 'ivHeadRole'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet' and method 'onClick'");
    target.tvMyWallet = finder.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance' and method 'onClick'");
    target.tvMyBalance = finder.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_income, "field 'tvMyIncome' and method 'onClick'");
    target.tvMyIncome = finder.castView(view, R.id.tv_my_income, "field 'tvMyIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_balance1, "field 'tvMyBalance1' and method 'onClick'");
    target.tvMyBalance1 = finder.castView(view, R.id.tv_my_balance1, "field 'tvMyBalance1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_income1, "field 'tvMyIncome1' and method 'onClick'");
    target.tvMyIncome1 = finder.castView(view, R.id.tv_my_income1, "field 'tvMyIncome1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_coupons, "field 'tvAllCoupons' and method 'onClick'");
    target.tvAllCoupons = finder.castView(view, R.id.tv_all_coupons, "field 'tvAllCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_calls, "field 'tvAllCalls' and method 'onClick'");
    target.tvAllCalls = finder.castView(view, R.id.tv_all_calls, "field 'tvAllCalls'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_groups, "field 'tvAllGroups' and method 'onClick'");
    target.tvAllGroups = finder.castView(view, R.id.tv_all_groups, "field 'tvAllGroups'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_center, "field 'tvPersonalCenter' and method 'onClick'");
    target.tvPersonalCenter = finder.castView(view, R.id.tv_personal_center, "field 'tvPersonalCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_share, "field 'tvToShare' and method 'onClick'");
    target.tvToShare = finder.castView(view, R.id.tv_to_share, "field 'tvToShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_learn_more, "field 'tvLearnMore' and method 'onClick'");
    target.tvLearnMore = finder.castView(view, R.id.tv_learn_more, "field 'tvLearnMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totur_center, "field 'tvToturCenter' and method 'onClick'");
    target.tvToturCenter = finder.castView(view, R.id.tv_totur_center, "field 'tvToturCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_founder_center, "field 'tvFounderCenter' and method 'onClick'");
    target.tvFounderCenter = finder.castView(view, R.id.tv_founder_center, "field 'tvFounderCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share tip view is bound only as a field and gets no click forwarding.
    view = finder.findRequiredView(source, R.id.tv_share_tip, "field 'tvShareTip'");
    target.tvShareTip = finder.castView(view, R.id.tv_share_tip, "field 'tvShareTip'");
    view = finder.findRequiredView(source, R.id.tv_investor_center, "field 'tvInvestorCenter' and method 'onClick'");
    target.tvInvestorCenter = finder.castView(view, R.id.tv_investor_center, "field 'tvInvestorCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_role, "field 'tvApplyRole' and method 'onClick'");
    target.tvApplyRole = finder.castView(view, R.id.tv_apply_role, "field 'tvApplyRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv_apply_member is stored in the field named tvCreateRole. The id and the
    // field name differ, so search by the id when tracing this entry in the layout.
    view = finder.findRequiredView(source, R.id.tv_apply_member, "field 'tvCreateRole' and method 'onClick'");
    target.tvCreateRole = finder.castView(view, R.id.tv_apply_member, "field 'tvCreateRole'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The score count view is a field only. The activity fills and shows it when there are
    // unscored consultations.
    view = finder.findRequiredView(source, R.id.tv_score_count, "field 'tvScoreCount'");
    target.tvScoreCount = finder.castView(view, R.id.tv_score_count, "field 'tvScoreCount'");
    // The customer service view gets a click listener but no field, so the activity cannot reach
    // it by reference, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_customer_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headLayout = null;
    target.ivHead = null;
    target.ivHeadRole = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvMyWallet = null;
    target.tvMyBalance = null;
    target.tvMyIncome = null;
    target.tvMyBalance1 = null;
    target.tvMyIncome1 = null;
    target.tvAllCoupons = null;
    target.tvAllCalls = null;
    target.tvAllGroups = null;
    target.tvPersonalCenter = null;
    target.tvToShare = null;
    target.tvLearnMore = null;
    target.tvToturCenter = null;
    target.tvFounderCenter = null;
    target.tvShareTip = null;
    target.tvInvestorCenter = null;
    target.tvApplyRole = null;
    target.tvCreateRole = null;
    target.tvScoreCount = null;
  }
}
