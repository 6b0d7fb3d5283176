/*
 * Second step of password recovery: takes the phone passed in the starting Intent and lets the
 * user type a verification code. On the next-step button it checks the field and the agreement
 * box, then posts the phone and code to the code-check endpoint, and a successful check opens
 * SetNewPwdActivity with the phone, the code and type 1. The token kept in RaldaRoApplication is
 * shared state: sendFindPwdVerifyCode stores the one the server returns, while findPwdCodeCheck
 * and SetNewPwdActivity.findPwd send whatever token it holds at call time.
 */
package com.raldaro.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.ServicesProtocolActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;

//输入验证码
public class SetCodeActivity extends BaseActivity{

    /**
     * These view fields are set by ButterKnife.bind in setView and reset to null by the binder's
     * unbind, so they can be used only in between.
     */
    @Bind(R.id.et_code_number)
    EditText etCodeNumber;
    @Bind(R.id.cancle_input_iv)
    ImageView cancleInputIv;
    @Bind(R.id.btnNextStep)
    Button btnNextStep;
    @Bind(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;
    @Bind(R.id.tv_go_agreement)
    TextView tvGoAgreement;
    private String phone;
    private String code;
    private int codeType;
    /**
     * Holds the last parsed response of either request; each callback overwrites it.
     */
    private RegisterCodeBean findpwdbean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_set_code);
        // bind has to follow setContentView, since the views it looks up live in that layout;
        // called earlier it would fail on the first required view.
        ButterKnife.bind(this);
    }


    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.text_login_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_login:
                Intent intent = new Intent();
                intent.setClass(SetCodeActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // phone becomes the user value of both requests and is passed on to SetNewPwdActivity; a
        // missing extra leaves it null.
        phone = getIntent().getStringExtra("phone");
        codeType = getIntent().getIntExtra("codeType", 0);
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(phone)){
        }
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_forget_pwd));
    }

    @OnClick({R.id.cancle_input_iv, R.id.cb_accept_agreement, R.id.tv_go_agreement, R.id.btnNextStep})
    public void onClick(View v) {
        // No case matches cb_accept_agreement, so clicking the box only toggles it; cheakInput
        // reads its checked state later.
        switch (v.getId()) {
            case R.id.cancle_input_iv:
                etCodeNumber.setText("");
                break;
            case R.id.tv_go_agreement:
                Intent intent = new Intent();
                intent.setClass(SetCodeActivity.this, ServicesProtocolActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.btnNextStep:
                // 此处判断成功跳输入密码页面
                if (cheakInput()) {
                    // This runs only after cheakInput has accepted the field.
                    findPwdCodeCheck(phone, etCodeNumber.getEditableText().toString());
                }

                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: an empty field, then a
     * code that InputValidatorUtil.isCodeNumber rejects, then an unchecked agreement box. flag
     * becomes true only when all three pass, so a valid code with the box unchecked still returns
     * false.
     */
    private boolean cheakInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(etCodeNumber.getEditableText().toString())) {
            toastPrintShort("验证码不能为空");
        } else if (!InputValidatorUtil.isCodeNumber(etCodeNumber.getEditableText().toString())) {
            toastPrintShort("请输入六位的验证码！");
        } else if (!cbAcceptAgreement.isChecked()) {
            toastPrintShort("请阅读并同意服务协议");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Asks the server for a recovery code for username. On HTTP 200 with a successful body it
     * shows the server message, writes res.msg into the code field and stores res.token in the
     * application. A failed body goes to msgError and any other status to httpError.
     */
    public void sendFindPwdVerifyCode(final String username) {
        JsonObject map = new JsonObject();
        map.addProperty("user", username);
        HttpInvoke.getInstance().post("/user-if/lostpassverifycode", map, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    findpwdbean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if (findpwdbean.isSuccess()) {
                        toastPrintShort(findpwdbean.getMessage());
                        etCodeNumber.setText(findpwdbean.getRes().getMsg());
                        RaldaRoApplication.getInstance().setToken(findpwdbean.getRes().getToken());
                    } else {
                        SetCodeActivity.this.msgError(findpwdbean);
                    }
                } else {
                    SetCodeActivity.this.httpError(statusCode);
                }
            }
        });
    }

    public void findPwdCodeCheck(final String username, final String code) {
        JsonObject map = new JsonObject();
        map.addProperty("user", username);
        map.addProperty("verify_code", code);
        // This overload also sends the application's current token, which this callback leaves
        // unchanged.
        HttpInvoke.getInstance().post("/user-if/lostpassverifycodecheck", map, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("result", json);
                    findpwdbean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if (findpwdbean.isSuccess()) {
                        Intent intent = new Intent();
                        intent.setClass(SetCodeActivity.this, SetNewPwdActivity.class);
                        // SetNewPwdActivity reads phone and code only when type is 1, so any other
                        // value would leave both empty there and its confirm button would do
                        // nothing.
                        intent.putExtra("phone", username);
                        intent.putExtra("code", code);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        SetCodeActivity.this.msgError(findpwdbean);
                    }
                } else {
                    SetCodeActivity.this.httpError(statusCode);
                }
            }
        });
    }
}
