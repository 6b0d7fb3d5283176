/*
 * Attaches the login screen's seven views to the activity's fields, failing with the quoted
 * description when one is missing. The login button and the two link texts each get a debouncing
 * click listener. Each listener forwards to the activity's single onClick, which tells the views
 * apart by id. unbind clears all seven fields.
 */
package com.raldaro.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headpic, "field 'ivHeadpic'");
    target.ivHeadpic = finder.castView(view, R.id.iv_headpic, "field 'ivHeadpic'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.cb_isUper, "field 'cbIsUper'");
    target.cbIsUper = finder.castView(view, R.id.cb_isUper, "field 'cbIsUper'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener suppresses a burst of rapid clicks, so one tap results in one
    // onClick call and at most one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_register, "field 'tvGoRegister' and method 'onClick'");
    target.tvGoRegister = finder.castView(view, R.id.tv_go_register, "field 'tvGoRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_findpwd, "field 'tvGoFindpwd' and method 'onClick'");
    target.tvGoFindpwd = finder.castView(view, R.id.tv_go_findpwd, "field 'tvGoFindpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHeadpic = null;
    target.etPhone = null;
    target.etPwd = null;
    target.cbIsUper = null;
    target.btnLogin = null;
    target.tvGoRegister = null;
    target.tvGoFindpwd = null;
  }
}
