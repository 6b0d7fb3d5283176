/*
 * Wallet screen that either moves income into the balance or, when launched with type 2, shows the
 * same form as a refund. On setup it requests withdrawal info from the server, stores the returned
 * maximum as balance, and fills the income, deposit, tax and maximum labels. In both modes the
 * confirm tap checks the typed amount against the stored balance, then posts it to the
 * income-to-balance endpoint; on success it opens MyWalletActivity with a success flag. In
 * transfer mode, a text watcher shows 80 percent of the typed amount as the amount actually
 * received.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 余额Activity -> 我的钱包
 *
 * 转入余额 / 退款模块
 */
public class MyWalletToBalanceAndRefundActivity extends BaseActivity {
    @Bind(R.id.tv_tixian)
    TextView tvTixian;            //可提现金额
    @Bind(R.id.tv_my_money)
    TextView tvMyMoney;           //最大可提现金额
    @Bind(R.id.tv_input_name)
    TextView tvInputName;
    @Bind(R.id.cancle_input_iv)
    ImageView cancleInputIv;
    @Bind(R.id.et_input_content)
    EditText etInputContent; //输入框
    @Bind(R.id.tv_input_notice)
    TextView tvInputNotice;       //输入框底部提示
    @Bind(R.id.btn_confirm_ok)
    Button btnConfirmOk;          //确认
    @Bind(R.id.tv_my_shouru)
    TextView tvMyShouru;          //收入
    @Bind(R.id.tv_my_yajin)
    TextView tvMyYajin;           //保证金
    @Bind(R.id.tv_my_shui)
    TextView tvMyShui;            //税率
    @Bind(R.id.act_enchashment)
    TextView actEnchashment;      //实际到账
    @Bind(R.id.layout_to_blance)
    LinearLayout layoutToBlance;  //实际到账那一栏

    //Data
    private int type = 0;
    /**
     * Kept as the server's text and parsed at each confirm. It stays null until a fetch succeeds,
     * which the confirm handler checks.
     */
    private String balance; //最大可提现金额

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_wallet_to_balance_and_refund);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // startInvoke reads type, so if it ran before this line it would see 0 and set up transfer
        // mode.
        type = getIntent().getIntExtra("type", 0); //2：退款   其他：转入余额
        // The fetch starts as soon as the widgets exist, and the labels fill in when the response
        // arrives.
        getTixianInfo();
    }

    @Override
    public void startInvoke() {
        setTitle("转入余额");
        if (type == 2) {
            setTitle("退款");
            tvTixian.setText("可退款金额");
            tvInputName.setText("金额");
            etInputContent.setHint("请输入退款金额");
            // Refund mode shows the notice under the input and attaches no watcher, so the
            // actual-received label is not updated in this mode.
            tvInputNotice.setVisibility(View.VISIBLE);
        } else {
            layoutToBlance.setVisibility(View.VISIBLE);
            // The watcher recomputes on every edit, including the clear icon's empty setText,
            // which shows 0元.
            etInputContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            // Example: typing 100 gives 100 × 0.8f = 80.0 and shows 80.0元. Text
                            // such as a lone dot fails to parse and shows 0元.
                            float money = Float.parseFloat(s.toString()) * 0.8f;
                            actEnchashment.setText(money + "元");
                        } catch (NumberFormatException e) {
                            actEnchashment.setText("0元");
                        }
                    } else {
                        actEnchashment.setText("0元");
                    }
                }
            });
        }
    }

    @OnClick({R.id.cancle_input_iv, R.id.btn_confirm_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_input_iv:
                etInputContent.setText("");
                break;
            case R.id.btn_confirm_ok:
                try {
                    // Checks run in order: empty, balance not loaded, above balance, not positive.
                    // Unparsable text throws NumberFormatException, which is only printed, so no
                    // toast appears.
                    if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
                        toastPrintShort("请输入转入金额！");
                    } else if (balance == null) {
                        toastPrintShort("正在获取可提现金额，请稍后重试！");
                        // Retries the fetch so a later tap can pass this check once the balance
                        // arrives.
                        getTixianInfo();
                    } else if (Double.parseDouble(etInputContent.getText().toString().trim()) > Double.parseDouble(balance)) {
                        toastPrintShort("转入金额不足！");
                    } else if (Double.parseDouble(etInputContent.getText().toString().trim()) <= 0) {
                        toastPrintShort("转入金额需大于0！");
                    } else {
                        // Sends the trimmed text, not the parsed number, so the server receives
                        // exactly what was typed minus surrounding spaces.
                        incomeToBalance(etInputContent.getText().toString().trim());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取提现信息
     */
    public void getTixianInfo() {
        // The dialog is dismissed first in the callback, so every outcome closes it: success,
        // server error or HTTP error.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/customer-if/prewxenchashment", jsonObject, RaldaRoApplication.getInstance()
                .getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("tixianinfo", json);
                    //解析数据
                    TixianInfoResult bean = ParseJson.json2Beans(json, TixianInfoResult.class);
                    // Only a successful result updates balance; otherwise it keeps its earlier
                    // value, which is null on the first load.
                    if (bean.isSuccess()) {
                        balance = bean.getRes().getMax_enchashment();
                        tvMyMoney.setText(bean.getRes().getMax_enchashment() + "元");
                        bindView(bean);
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 转入余额
     *
     * @param money 转入金额
     */
    public void incomeToBalance(String money) {
        // Unlike getTixianInfo, no progress dialog is shown for this request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("amount", money);
        HttpInvoke.getInstance().post("/customer-if/income2balance", jsonObject, RaldaRoApplication
                .getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("income_to_balance", json);
                    //解析数据
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        Intent intent = new Intent(MyWalletToBalanceAndRefundActivity.this,
                                MyWalletActivity.class);
                        // The flag travels to MyWalletActivity; this screen is not finished here.
                        intent.putExtra("paySuccess", true);
                        startActivity(intent);
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 设置View
     */
    private void bindView(TixianInfoResult bean) {
        tvMyShouru.setText(bean.getRes().getIncome() + "元");
        tvMyYajin.setText(bean.getRes().getBond() + "元");
        // The rate is scaled to a percentage, so 0.25 displays as 25.0%.
        tvMyShui.setText(bean.getRes().getTax_rate() * 100.0 + "%");
        tvMyMoney.setText(bean.getRes().getMax_enchashment() + "元");
    }
}
