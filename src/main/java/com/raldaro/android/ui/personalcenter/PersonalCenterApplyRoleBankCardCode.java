/*
 * Holds the card-code step of adding a bank card. Its menu item opens the screen that follows
 * without reading the entered code or passing any extras.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

public class PersonalCenterApplyRoleBankCardCode extends BaseActivity {

	@Bind(R.id.et_card_code)
	EditText etCardCode;
	@Bind(R.id.tv_get_card_code)
	TextView tvGetCardCode;
	@Bind(R.id.tv_card_tips)
	TextView tvCardTips;

	@Override
	public void setView() {
		setContentView(R.layout.activity_personal_center_apply_role_bank_card_code);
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
			// Unlike the previous step, no checkValue gate sits here, so the next screen opens
			// even with the code field empty.
			Intent intent = new Intent(PersonalCenterApplyRoleBankCardCode.this, PersonalCenterApplyRoleChareAndBankCard.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		// As in the previous step, the superclass still sees every selected item.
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

	@OnClick(R.id.tv_get_card_code)
	public void onClick() {
	}

}
