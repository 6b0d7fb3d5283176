/*
 * Binds InvestorFragment's four view fields to the inflated layout and routes clicks on the
 * price-sort and all-search views to the fragment's onClick. unbind nulls the four fields and does
 * not remove the click listeners from the views.
 */
package com.raldaro.android.ui.main.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;
import com.raldaro.widget.xllist.XListView;

public class InvestorFragment$$ViewBinder<T extends InvestorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_head_lv, "field 'expertHeadLv'");
    target.expertHeadLv = finder.castView(view, R.id.expert_head_lv, "field 'expertHeadLv'");
    // The lvInvestorList field is bound to the lv_tutor_list id, so the layout must contain a view
    // with that id.
    view = finder.findRequiredView(source, R.id.lv_tutor_list, "field 'lvInvestorList'");
    target.lvInvestorList = finder.castView(view, R.id.lv_tutor_list, "field 'lvInvestorList'");
    // A view that is both a field and a click target is looked up once and used for both.
    view = finder.findRequiredView(source, R.id.tv_price_search, "field 'priceSearch' and method 'onClick'");
    target.priceSearch = finder.castView(view, R.id.tv_price_search, "field 'priceSearch'");
    // ButterKnife's debouncing listener drops clicks that arrive before its re-enable step runs,
    // so quick repeated taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_search, "field 'allSearch' and method 'onClick'");
    target.allSearch = finder.castView(view, R.id.tv_all_search, "field 'allSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.expertHeadLv = null;
    target.lvInvestorList = null;
    target.priceSearch = null;
    target.allSearch = null;
  }
}
