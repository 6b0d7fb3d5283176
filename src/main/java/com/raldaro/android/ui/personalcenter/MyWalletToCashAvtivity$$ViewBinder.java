/*
 * Looks up each view of the wallet cash-out screen in the source and stores it in the matching
 * field of the target activity. It also hooks two of those views to the target's onClick(View).
 * bind must run before any of those fields is read, and unbind clears them so the activity no
 * longer holds its views.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class MyWalletToCashAvtivity$$ViewBinder<T extends MyWalletToCashAvtivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and the quoted text names the field in
		// that failure. A layout missing any of these ids stops binding at that view.
		view = (View) finder.findRequiredView(source, R.id.tv_my_shouru,
				"field 'tvMyShouru'");
		// castView turns the found view into the declared type of the target's field.
		target.tvMyShouru = finder.castView(view, R.id.tv_my_shouru,
				"field 'tvMyShouru'");
		view = (View) finder.findRequiredView(source, R.id.tv_my_yajin,
				"field 'tvMyYajin'");
		target.tvMyYajin = finder.castView(view, R.id.tv_my_yajin,
				"field 'tvMyYajin'");
		view = (View) finder.findRequiredView(source, R.id.tv_my_shui,
				"field 'tvMyShui'");
		target.tvMyShui = finder.castView(view, R.id.tv_my_shui, "field 'tvMyShui'");
		view = (View) finder.findRequiredView(source, R.id.tv_tixian,
				"field 'tvTixian'");
		target.tvTixian = finder.castView(view, R.id.tv_tixian, "field 'tvTixian'");
		view = (View) finder.findRequiredView(source, R.id.tv_my_money,
				"field 'tvMyMoney'");
		target.tvMyMoney = finder.castView(view, R.id.tv_my_money, "field 'tvMyMoney'");
		view = (View) finder.findRequiredView(source, R.id.act_enchashment,
				"field 'tvEnchashment'");
		target.tvEnchashment = finder.castView(view, R.id.act_enchashment,
				"field 'tvEnchashment'");
		view = (View) finder.findRequiredView(source, R.id.cancle_input_iv,
				"field 'cancleInputIv' and method 'onClick'");
		target.cancleInputIv = finder.castView(view, R.id.cancle_input_iv,
				"field 'cancleInputIv'");
		// The debouncing listener forwards the click together with the view itself, so the
		// target's switch on getId can tell this view from the confirm button.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.et_input_money,
				"field 'etInputMoney'");
		target.etInputMoney = finder.castView(view, R.id.et_input_money,
				"field 'etInputMoney'");
		view = (View) finder.findRequiredView(source, R.id.btn_confirm_ok,
				"field 'btnConfirmOk' and method 'onClick'");
		target.btnConfirmOk = finder.castView(view, R.id.btn_confirm_ok,
				"field 'btnConfirmOk'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind is nulled here, so a field added to bind needs a matching line.
		target.tvMyShouru = null;
		target.tvMyYajin = null;
		target.tvMyShui = null;
		target.tvTixian = null;
		target.tvMyMoney = null;
		target.tvEnchashment = null;
		target.cancleInputIv = null;
		target.etInputMoney = null;
		target.btnConfirmOk = null;
	}
}
