/*
 * Looks up the cardholder-name and card-number fields of the add-bank-card screen and stores them
 * in the target; unbind nulls both.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class PersonalCenterApplyRoleAddBankCard$$ViewBinder<T extends PersonalCenterApplyRoleAddBankCard> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A layout without either id makes findRequiredView fail, and the quoted text names the
		// field.
		view = (View) finder.findRequiredView(source, R.id.et_card_people,
				"field 'etCardPeople'");
		target.etCardPeople = finder.castView(view, R.id.et_card_people, "field 'etCardPeople'");
		view = (View) finder.findRequiredView(source, R.id.et_card_number,
				"field 'etCardNumber'");
		target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
	}

	@Override
	public void unbind(T target) {
		target.etCardPeople = null;
		target.etCardNumber = null;
	}
}
