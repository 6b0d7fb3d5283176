/*
 * Connects RegisterStep3Activity's password field, show/hide checkbox, confirm button, agreement
 * box and agreement link to its fields. Clicks on the confirm button and the agreement link go
 * through debouncing listeners to onClick(View). cbIsUper gets no listener here; the activity
 * attaches its own in startInvoke. unbind nulls all five fields.
 */
package com.raldaro.android.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class RegisterStep3Activity$$ViewBinder<T extends RegisterStep3Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView and castView fail with the quoted description when the id is missing or
        // the widget type differs, so layout mismatches surface once, at bind time.
        view = (View) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = (EditText) finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = (View) finder.findRequiredView(source, R.id.cb_isUper, "field 'cbIsUper'");
        target.cbIsUper = (CheckBox) finder.castView(view, R.id.cb_isUper, "field 'cbIsUper'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm_pwd, "field 'btnConfirmPwd' and method 'onClick'");
        target.btnConfirmPwd = (Button) finder.castView(view, R.id.btn_confirm_pwd, "field 'btnConfirmPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
        target.cbAcceptAgreement = (CheckBox) finder.castView(view, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
        view = (View) finder.findRequiredView(source, R.id.tv_go_agreement, "field 'tvGoAgreement' and method 'onClick'");
        target.tvGoAgreement = (TextView) finder.castView(view, R.id.tv_go_agreement, "field 'tvGoAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; listeners attached in bind or by the activity
        // remain on the views.
        target.etNewPwd = null;
        target.cbIsUper = null;
        target.btnConfirmPwd = null;
        target.cbAcceptAgreement = null;
        target.tvGoAgreement = null;
    }
}
