/*
 * Looks up the code input, the get-code text and the tips text of the card-code screen and stores
 * them in the target. It makes the get-code view call the target's no-argument onClick, and unbind
 * nulls the three fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleBankCardCode$$ViewBinder<T extends PersonalCenterApplyRoleBankCardCode> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.et_card_code,
				"field 'etCardCode'");
		target.etCardCode = finder.castView(view, R.id.et_card_code, "field 'etCardCode'");
		view = (View) finder.findRequiredView(source, R.id.tv_get_card_code,
				"field 'tvGetCardCode' and method 'onClick'");
		target.tvGetCardCode = finder.castView(view, R.id.tv_get_card_code, "field 'tvGetCardCode'");
		// The debounced listener drops the clicked view because the target's onClick takes no
		// argument.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_card_tips,
				"field 'tvCardTips'");
		target.tvCardTips = finder.castView(view, R.id.tv_card_tips, "field 'tvCardTips'");
	}

	@Override
	public void unbind(T target) {
		target.etCardCode = null;
		target.tvGetCardCode = null;
		target.tvCardTips = null;
	}
}
