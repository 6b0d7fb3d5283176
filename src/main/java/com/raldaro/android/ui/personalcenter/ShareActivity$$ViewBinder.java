/*
 * Binds ShareActivity's three info text views, its QR code image and its four share buttons from
 * the inflated layout. Each share button gets its own ButterKnife debouncing listener that
 * forwards the clicked view to the single onClick method, which tells the buttons apart by id.
 * unbind nulls all eight fields, dropping the activity's references to the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_share_info1, "field 'tvShareInfo1'");
    target.tvShareInfo1 = finder.castView(view, R.id.tv_share_info1, "field 'tvShareInfo1'");
    view = finder.findRequiredView(source, R.id.tv_share_info2, "field 'tvShareInfo2'");
    target.tvShareInfo2 = finder.castView(view, R.id.tv_share_info2, "field 'tvShareInfo2'");
    view = finder.findRequiredView(source, R.id.tv_share_info3, "field 'tvShareInfo3'");
    target.tvShareInfo3 = finder.castView(view, R.id.tv_share_info3, "field 'tvShareInfo3'");
    view = finder.findRequiredView(source, R.id.iv_share_qrcode, "field 'ivShareQrcode'");
    target.ivShareQrcode = finder.castView(view, R.id.iv_share_qrcode, "field 'ivShareQrcode'");
    // A missing view fails the bind, and the message names both the field and the click method.
    view = finder.findRequiredView(source, R.id.share_dialog_pengyouquan_btn, "field 'shareDialogPengyouquanBtn' and method 'onClick'");
    target.shareDialogPengyouquanBtn = finder.castView(view, R.id.share_dialog_pengyouquan_btn, "field 'shareDialogPengyouquanBtn'");
    // Each button gets a fresh listener passing its own view as p0, so the shared onClick can
    // switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_dialog_weixin_btn, "field 'shareDialogWeixinBtn' and method 'onClick'");
    target.shareDialogWeixinBtn = finder.castView(view, R.id.share_dialog_weixin_btn, "field 'shareDialogWeixinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_dialog_sina_btn, "field 'shareDialogSinaBtn' and method 'onClick'");
    target.shareDialogSinaBtn = finder.castView(view, R.id.share_dialog_sina_btn, "field 'shareDialogSinaBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_dialog_qq_btn, "field 'shareDialogQqBtn' and method 'onClick'");
    target.shareDialogQqBtn = finder.castView(view, R.id.share_dialog_qq_btn, "field 'shareDialogQqBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the activity's field references are cleared; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvShareInfo1 = null;
    target.tvShareInfo2 = null;
    target.tvShareInfo3 = null;
    target.ivShareQrcode = null;
    target.shareDialogPengyouquanBtn = null;
    target.shareDialogWeixinBtn = null;
    target.shareDialogSinaBtn = null;
    target.shareDialogQqBtn = null;
  }
}
