/*
 * Recharge screen where the user enters an amount, ticks the payment-method box and confirms,
 * which hands the amount and the case type to the inherited wxPay. The case type comes from the
 * launching intent and decides whether the amount is fixed and locked. onResume closes the screen
 * with a result whenever the intent carries a payment-success flag.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BasePayActivity;

/**
 * 充值Activity
 */
public class MyWalletRechargeActivity extends BasePayActivity {
    @Bind(R.id.tv_input_name)
    TextView tvInputName;
    @Bind(R.id.cancle_input_iv)
    ImageView cancleInputIv;
    @Bind(R.id.et_input_content)
    EditText etInputContent; //输入框
    @Bind(R.id.checkBox)
    CheckBox checkBox;       //支付方式
    @Bind(R.id.btn_confirm_ok)
    Button btnConfirmOk;
    /**
     * Re-read from the launching intent on every resume; true makes the screen return RESULT_OK
     * with the flag and finish.
     */
    private boolean paySuccess;
    private String case_type; //01：会员充值

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_wallet_recharge);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void startInvoke() {
        // This is null when the extra is absent, which takes the plain recharge branch. The value
        // is passed unchanged to wxPay on confirm.
        case_type = getIntent().getStringExtra("case_type"); //01：会员充值，金额固定
        if ("01".equals(case_type)) {
            setTitle("会员充值");
            // For the fixed amount, the field is filled and made unfocusable and the clear icon is
            // hidden, so the user cannot change the value.
            etInputContent.setText("0.01");
            etInputContent.setFocusable(false);
            cancleInputIv.setVisibility(View.GONE);
        } else {
            setTitle("充值");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //支付成功后返回结果并关闭页面
        paySuccess = getIntent().getBooleanExtra("paySuccess", false);
        if (paySuccess) {
            Intent intent = new Intent();
            intent.putExtra("paySuccess", paySuccess);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The check box is listed but has no case below, so tapping it only toggles its own checked
     * state. That state is read when confirming.
     */
    @OnClick({R.id.cancle_input_iv, R.id.checkBox, R.id.btn_confirm_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_input_iv:
                etInputContent.setText("");
                break;
            case R.id.btn_confirm_ok:
                //已选择支付方式
                if (checkBox.isChecked()) {
                    // The trimmed text is passed as is; no numeric check happens in this class.
                    wxPay(etInputContent.getText().toString().trim(), case_type);
                } else {
                    toastPrintShort("请选择支付方式");
                }
                break;
        }
    }
}
