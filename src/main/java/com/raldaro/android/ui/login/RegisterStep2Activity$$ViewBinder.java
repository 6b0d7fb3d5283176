/*
 * Binds RegisterStep2Activity's code field, agreement box, agreement link, next button and clear
 * icon. The link and the next button forward clicks to onClick(View), while the clear icon calls
 * the no-argument onClick(), which empties the code field. unbind nulls all five fields.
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

public class RegisterStep2Activity$$ViewBinder<T extends RegisterStep2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the layout lacks the id or holds
        // another widget type, so all five views must exist in the bound layout.
        view = (View) finder.findRequiredView(source, R.id.et_code_number, "field 'etCodeNumber'");
        target.etCodeNumber = (EditText) finder.castView(view, R.id.et_code_number, "field 'etCodeNumber'");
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
        view = (View) finder.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = (Button) finder.castView(view, R.id.btnNextStep, "field 'btnNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The clear icon gets its own handler, so its clicks never reach the id switch in
        // onClick(View).
        view = (View) finder.findRequiredView(source, R.id.cancle_input_iv, "field 'cancleInputIv' and method 'onClick'");
        target.cancleInputIv = (ImageView) finder.castView(view, R.id.cancle_input_iv, "field 'cancleInputIv'");
        // As with the other listeners, DebouncingOnClickListener ignores clicks that arrive in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the click listeners attached to their views.
        target.etCodeNumber = null;
        target.cbAcceptAgreement = null;
        target.tvGoAgreement = null;
        target.btnNextStep = null;
        target.cancleInputIv = null;

    }
}
