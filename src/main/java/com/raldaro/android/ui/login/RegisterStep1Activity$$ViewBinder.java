/*
 * Wires RegisterStep1Activity's views to its fields and its click handler through ButterKnife.
 * bind looks up each required view in source and casts it into the matching field. It also
 * attaches debouncing listeners that send clicks on the agreement link and the confirm button to
 * target.onClick(View). unbind clears the four fields again.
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

public class RegisterStep1Activity$$ViewBinder<T extends RegisterStep1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if source lacks the id, and castView
        // fails if the view is a different widget type, so a layout mismatch shows up as soon as
        // bind runs.
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
        target.cbAcceptAgreement = (CheckBox) finder.castView(view, R.id.cb_accept_agreement, "field 'cbAcceptAgreement'");
        view = (View) finder.findRequiredView(source, R.id.tv_go_agreement, "field 'tvGoAgreement' and method 'onClick'");
        target.tvGoAgreement = (TextView) finder.castView(view, R.id.tv_go_agreement, "field 'tvGoAgreement'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnConfirmPhone, "field 'btnConfirmPhone' and method 'onClick'");
        target.btnConfirmPhone = (Button) finder.castView(view, R.id.btnConfirmPhone, "field 'btnConfirmPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached to
        // the views.
        target.etPhone = null;
        target.cbAcceptAgreement = null;
        target.tvGoAgreement = null;
        target.btnConfirmPhone = null;


    }
}
