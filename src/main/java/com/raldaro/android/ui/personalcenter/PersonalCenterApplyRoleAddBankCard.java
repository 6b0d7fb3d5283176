/*
 * Collects a cardholder name and a card number. When the menu item is tapped and both pass
 * checkValue, it forwards them as the "people" and "number" extras to the card-type screen. The
 * menu comes from createMenu and is turned on by setMenuEnable.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.util.InputValidatorUtil;

public class PersonalCenterApplyRoleAddBankCard extends BaseActivity {

	@Bind(R.id.et_card_people)
	EditText etCardPeople;
	@Bind(R.id.et_card_number)
	EditText etCardNumber;

	@Override
	public void setView() {
		setContentView(R.layout.activity_personal_center_apply_role_add_bank_card);
		ButterKnife.bind(this);
	}

	@Override
	protected void setupToolBar() {
		super.setupToolBar();
		toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
	}

	@Override
	public void initWidget() {

	}

	@Override
	public void startInvoke() {
		setTitle("添加银行卡");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_center_apply_role_title:
			if (checkValue()) {
				Intent intent = new Intent(PersonalCenterApplyRoleAddBankCard.this, PersonalCenterApplyRoleBankCardType.class);
				intent.putExtra("people", etCardPeople.getEditableText().toString());
				intent.putExtra("number", etCardNumber.getEditableText().toString());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		// The superclass is called after the switch, so the selected item still reaches
		// BaseActivity's handling whether or not validation passed.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean setMenuEnable() {
		return true;
	}

	@Override
	protected int createMenu() {
		return R.menu.personal_center_apply_role_menu;
	}

	private boolean checkValue() {

		// Only the first failing check shows a toast: empty name, then empty number, then a number
		// that fails isChunShuZi. true is returned only when all three pass.
		boolean flag = false;
		if (TextUtils.isEmpty(etCardPeople.getEditableText().toString())) {
			toastPrintShort("请输入持卡人姓名！");
		} else if (TextUtils.isEmpty(etCardNumber.getEditableText().toString())) {
			toastPrintShort("请输入银行卡号！");
		} else if (!InputValidatorUtil.isChunShuZi(etCardNumber.getEditableText().toString())) {
			toastPrintShort("银行卡号只能是数字！");
		} else {
			flag = true;
		}

		return flag;
	}

}
