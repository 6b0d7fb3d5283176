/*
 * Binds the twelve views of the balance-transfer and refund screen from its layout into the
 * activity's fields. Taps on the clear icon and the confirm button go to the activity's onClick,
 * which tells them apart by id. Lookups run in a fixed sequence through one reused local, and each
 * is required, so a missing id stops binding at that point. unbind nulls all twelve fields, which
 * releases the views but leaves their listeners in place.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyWalletToBalanceAndRefundActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MyWalletToBalanceAndRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Text labels are bound without listeners; only the two ids named in the activity's @OnClick
    // get one.
    view = finder.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian'");
    target.tvTixian = finder.castView(view, R.id.tv_tixian, "field 'tvTixian'");
    view = finder.findRequiredView(source, R.id.tv_my_money, "field 'tvMyMoney'");
    target.tvMyMoney = finder.castView(view, R.id.tv_my_money, "field 'tvMyMoney'");
    view = finder.findRequiredView(source, R.id.tv_input_name, "field 'tvInputName'");
    target.tvInputName = finder.castView(view, R.id.tv_input_name, "field 'tvInputName'");
    // The description names both the field and the method, so a failure message lists every
    // binding that needed this view.
    view = finder.findRequiredView(source, R.id.cancle_input_iv, "field 'cancleInputIv' and method 'onClick'");
    target.cancleInputIv = finder.castView(view, R.id.cancle_input_iv, "field 'cancleInputIv'");
    // Taps pass through a debouncing wrapper that drops repeats arriving too quickly, then reach
    // onClick with the tapped view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input_content, "field 'etInputContent'");
    target.etInputContent = finder.castView(view, R.id.et_input_content, "field 'etInputContent'");
    view = finder.findRequiredView(source, R.id.tv_input_notice, "field 'tvInputNotice'");
    target.tvInputNotice = finder.castView(view, R.id.tv_input_notice, "field 'tvInputNotice'");
    view = finder.findRequiredView(source, R.id.btn_confirm_ok, "field 'btnConfirmOk' and method 'onClick'");
    target.btnConfirmOk = finder.castView(view, R.id.btn_confirm_ok, "field 'btnConfirmOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_shouru, "field 'tvMyShouru'");
    target.tvMyShouru = finder.castView(view, R.id.tv_my_shouru, "field 'tvMyShouru'");
    view = finder.findRequiredView(source, R.id.tv_my_yajin, "field 'tvMyYajin'");
    target.tvMyYajin = finder.castView(view, R.id.tv_my_yajin, "field 'tvMyYajin'");
    view = finder.findRequiredView(source, R.id.tv_my_shui, "field 'tvMyShui'");
    target.tvMyShui = finder.castView(view, R.id.tv_my_shui, "field 'tvMyShui'");
    // castView checks the view against the field's declared type, so changing the widget type in
    // the layout without changing the field fails here.
    view = finder.findRequiredView(source, R.id.act_enchashment, "field 'actEnchashment'");
    target.actEnchashment = finder.castView(view, R.id.act_enchashment, "field 'actEnchashment'");
    // This row is later made visible only in transfer mode.
    view = finder.findRequiredView(source, R.id.layout_to_blance, "field 'layoutToBlance'");
    target.layoutToBlance = finder.castView(view, R.id.layout_to_blance, "field 'layoutToBlance'");
  }

  /**
   * Must mirror bind: a field added there but not cleared here keeps its view referenced after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvTixian = null;
    target.tvMyMoney = null;
    target.tvInputName = null;
    target.cancleInputIv = null;
    target.etInputContent = null;
    target.tvInputNotice = null;
    target.btnConfirmOk = null;
    target.tvMyShouru = null;
    target.tvMyYajin = null;
    target.tvMyShui = null;
    target.actEnchashment = null;
    target.layoutToBlance = null;
  }
}
