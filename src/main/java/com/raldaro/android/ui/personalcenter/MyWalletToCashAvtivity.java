/*
 * Shows the user's cash-out figures and lets them request a cash-out of an entered amount. On
 * start it posts the user's phone number to the pre-cash-out endpoint and keeps the parsed
 * TixianInfoResult in bean. That bean fills the labels and later sets the limit that the confirm
 * button checks against. Confirm validates the text against bean and only then posts the amount to
 * the submit endpoint. The submit result either opens the wallet screen, shows a dialog for one
 * error code, or reports the error.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.entity.TixianInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.MyDialogTwo;

public class MyWalletToCashAvtivity extends BaseActivity {

	@Bind(R.id.tv_my_shouru)
	TextView tvMyShouru;
	@Bind(R.id.tv_my_yajin)
	TextView tvMyYajin;
	@Bind(R.id.tv_my_shui)
	TextView tvMyShui;
	@Bind(R.id.tv_tixian)
	TextView tvTixian;

	@Bind(R.id.tv_my_money)
	TextView tvMyMoney;
	@Bind(R.id.act_enchashment)
	TextView tvEnchashment;
	/**
	 * Stays null until the first info response arrives. onClick treats a null bean, an
	 * unsuccessful one or one with no res as a reason to fetch again rather than submit.
	 */
	TixianInfoResult bean;
	@Bind(R.id.cancle_input_iv)
	ImageView cancleInputIv;
	@Bind(R.id.et_input_money)
	EditText etInputMoney;
	@Bind(R.id.btn_confirm_ok)
	Button btnConfirmOk;

	@Override
	public void setView() {
		setContentView(R.layout.activity_my_wallet_to_cash_avtivity);
		// The @Bind fields stay null until this call, so any code that touches them must run after
		// it.
		ButterKnife.bind(this);
	}

	@Override
	public void initWidget() {

		etInputMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
		getTixianInfo();

	}

	@Override
	public void startInvoke() {
		setTitle("提现");
		etInputMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The shown figure is 0.8 of the entered amount. Typing 100 gives 100 * 0.8f =
				// 80.0, and the label reads "80.0元". Clearing the field resets it to "0元".
				if (!TextUtils.isEmpty(s)) {
					float money = Float.parseFloat(s.toString());
					float b = 0.8f;
					b = money * b;
					tvEnchashment.setText(b + "元");
				} else {
					tvEnchashment.setText("0元"
					);
				}
			}
		});
	}

	public void getTixianInfo() {
		// The dialog opened here is closed first thing in the callback, on both the 200 path and
		// the error path.
		showProgressDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
		HttpInvoke.getInstance().post("/customer-if/prewxenchashment", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				dismissProgressDialog();
				if (statusCode == 200) {
					Log.i("tixianinfo", json);
					bean = ParseJson.json2Beans(json, TixianInfoResult.class);
					if (bean.isSuccess()) {
						bindView();
						// The income is also stored on the application object, which the wallet's
						// income page shows.
						RaldaRoApplication.getInstance().income = bean.getRes().getIncome();
					} else {
						msgError(bean);
					}
				} else {
					httpError(statusCode);
				}
			}
		});

	}

	private void bindView() {
		// Each amount is shown as returned with the 元 suffix. The tax rate is scaled to a
		// percentage, so 0.5 shows as "50.0%".
		tvMyShouru.setText(bean.getRes().getIncome() + "元");
		tvMyYajin.setText(bean.getRes().getBond() + "元");
		tvMyShui.setText(bean.getRes().getTax_rate() * 100.0 + "%");
		tvMyMoney.setText(bean.getRes().getMax_enchashment() + "元");

	}

	public void checkTixianMoney(String money) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
		jsonObject.addProperty("amount", money);
		HttpInvoke.getInstance().post("/customer-if/wxenchashmentsubmit", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					Log.i("checkmoney", json);
					// This local ResultBean shadows the bean field, so a submit response never
					// replaces the stored cash-out info.
					ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
					if (bean.isSuccess()) {
						toastPrintShort(bean.getMessage());
						// On success the wallet screen is started with paySuccess set to true in
						// its extras, and finish is not called here.
						Intent intent = new Intent(MyWalletToCashAvtivity.this, MyWalletActivity.class);
						intent.putExtra("paySuccess", true);
						startActivity(intent);
					} else {
						// Only code "73201" opens the dialog; any other failure code goes to
						// msgError.
						if (bean.getCode().equals("73201")) {
							showDialog();
						} else {
							msgError(bean);
						}
					}
				} else {
					httpError(statusCode);
				}
			}
		});
	}

	@OnClick({ R.id.cancle_input_iv, R.id.btn_confirm_ok })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancle_input_iv:
			etInputMoney.setText("");
			break;
		case R.id.btn_confirm_ok:

			// The checks run in order, and the first one that fails stops the rest: empty text,
			// then missing info (which refetches instead of submitting), then an amount above the
			// maximum, then one not above zero. For example, with a maximum of "50.00", entering
			// 60 gives 60.0 > 50.0 and the shortfall toast.
			if (TextUtils.isEmpty(etInputMoney.getEditableText().toString())) {
				toastPrintShort("请输入提现金额！");
			} else if (bean == null || !bean.isSuccess() || bean.getRes() == null) {
				getTixianInfo();
			} else if (Double.parseDouble(etInputMoney.getText().toString().trim()) > Double.parseDouble(bean.getRes().getMax_enchashment())) {
				toastPrintShort("提现金额不足！");
			} else if (Double.parseDouble(etInputMoney.getText().toString().trim()) <= 0) {
				toastPrintShort("提现金额需大于0！");
			} else {
				checkTixianMoney(etInputMoney.getEditableText().toString());
			}
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		// Both buttons only dismiss the dialog; neither starts anything else.
		final MyDialogTwo dialog = new MyDialogTwo(this);
		dialog.setTitle("您还没有关注可言微信公众号，点击确定并关注，提现金额将会通过公众号发送到您微信零钱");
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNeutralButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
