/*
 * Binds the six views of the account screen into the activity's fields. On the avatar, name,
 * phone, password and mail views it sets a DebouncingOnClickListener, which drops clicks that come
 * in quick succession and forwards the rest to the activity's single onClick. The account text
 * view gets no listener. unbind nulls all six fields but leaves the listeners on the views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyAccountActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here the description names both the field and the method, for the error raised if the view
    // is absent or mistyped.
    view = finder.findRequiredView(source, R.id.iv_change_head, "field 'ivChangeHead' and method 'onClick'");
    target.ivChangeHead = finder.castView(view, R.id.iv_change_head, "field 'ivChangeHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The listener captures target and passes the clicked view along, so onClick tells the
        // five views apart by their ids.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_change_name, "field 'tvToChangeName' and method 'onClick'");
    target.tvToChangeName = finder.castView(view, R.id.tv_to_change_name, "field 'tvToChangeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account text view is only bound; tapping it does nothing.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_to_change_phone, "field 'tvToChangePhone' and method 'onClick'");
    target.tvToChangePhone = finder.castView(view, R.id.tv_to_change_phone, "field 'tvToChangePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_change_pwd, "field 'tvToChangePwd' and method 'onClick'");
    target.tvToChangePwd = finder.castView(view, R.id.tv_to_change_pwd, "field 'tvToChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_bind_mail, "field 'tvToBindMail' and method 'onClick'");
    target.tvToBindMail = finder.castView(view, R.id.tv_to_bind_mail, "field 'tvToBindMail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners installed in bind still reference target.
   */
  @Override public void unbind(T target) {
    target.ivChangeHead = null;
    target.tvToChangeName = null;
    target.tvAccount = null;
    target.tvToChangePhone = null;
    target.tvToChangePwd = null;
    target.tvToBindMail = null;
  }
}
