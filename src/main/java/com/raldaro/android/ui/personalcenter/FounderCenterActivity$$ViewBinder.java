/*
 * Connects the views of the founder center screen to their fields on the activity and sends clicks
 * back to it. bind looks up thirteen views by resource id in the source. It casts each one to its
 * field's type and stores it on the target. Ten of them also get a listener that calls
 * target.onClick with the clicked view. unbind clears the same thirteen fields, so bind has to run
 * before the fields are read.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class FounderCenterActivity$$ViewBinder<T extends FounderCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and each lookup is cast and stored before the next one
    // replaces it.
    View view;
    // findRequiredView throws if the id is not in the source hierarchy, and the quoted text names
    // the field and method in that error. So a layout without any of these ids fails here, not
    // later.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    // castView casts the found view to the field's declared type; here that is ImageView.
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener ignores a new click on any debounced view until the main looper
    // has run again after the last accepted click, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which tells the sources apart by view id.
        target.onClick(p0);
      }
    });
    // The role badge, name and phone views are stored without a listener, so taps on them never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.iv_head_role, "field 'ivHeadRole'");
    target.ivHeadRole = finder.castView(view, R.id.iv_head_role, "field 'ivHeadRole'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The wallet, balance, income, coupons, calls, groups, personal center, share and learn-more
    // views follow the same pattern as the head image: look up, cast, store, then attach the
    // forwarding listener.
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
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.ivHeadRole = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvMyWallet = null;
    target.tvMyBalance = null;
    target.tvMyIncome = null;
    target.tvAllCoupons = null;
    target.tvAllCalls = null;
    target.tvAllGroups = null;
    target.tvPersonalCenter = null;
    target.tvToShare = null;
    target.tvLearnMore = null;
  }
}
