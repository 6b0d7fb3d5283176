/*
 * Forgot-password screen: it takes a phone number, checks it, and asks the server to send a
 * password-reset verification code. On success it stores the response data, together with the
 * phone number and the current time, as the saved login. It then opens SetCodeActivity so the code
 * can be entered. The menu item jumps to LoginActivity.
 */
package com.raldaro.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;
import com.raldaro.util.ShareLoginUtil;

import java.sql.Date;

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_submit_code)
    Button btnSubmitCode;

    /**
     * Last parsed reply to the code request, set in the response callback.
     */
    RegisterCodeBean findpwdbean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_forget_pwd);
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
            // Starts LoginActivity on top of this screen without finishing this one, then still
            // falls through to the base class.
            case R.id.menu_action_login: {
                Intent intent = new Intent();
                intent.setClass(ForgetPwdActivity.this, LoginActivity.class);
                startActivity(intent);

            }
            break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_forget_pwd));
    }

    @OnClick({R.id.btn_submit_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_code:
                // Sends only when validation passes; validation shows its own toast when it fails.
                if (cheakInput()) {
                    sendFindPwdVerifyCode(etPhone.getEditableText().toString());
                }
                break;
        }
    }

    private boolean cheakInput() {
        // Checks for an empty field before checking the format, so an empty field gets its own
        // message.
        if (TextUtils.isEmpty(etPhone.getEditableText().toString())) {
            toastPrintShort("手机号不能为空");
            return false;
        } else if (!InputValidatorUtil.isPhone(etPhone.getEditableText().toString())) {
            toastPrintShort("请输入正确的手机号！");
            return false;
        } else
            return true;
    }

    public void sendFindPwdVerifyCode(final String username) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);

        // Posted without a token, unlike the requests that pass one from the application.
        HttpInvoke.getInstance().post("/user-if/lostpassverifycode", jsonObject,
                new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        if (statusCode == 200) {
                            findpwdbean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                            if (findpwdbean.isSuccess()) {
                                findpwdbean.getRes().setToken(findpwdbean.getRes().getToken());
                                findpwdbean.getRes().setMobilePhoneNum(etPhone.getEditableText().toString());
                                findpwdbean.getRes().setLastTime(new Date(System.currentTimeMillis()));
                                // Persists the returned data, with the phone number and the
                                // request time, before moving to the next screen.
                                ShareLoginUtil.getInstance().saveLogin(ForgetPwdActivity.this,
                                        findpwdbean.getRes());
                                Intent intent = new Intent();
                                intent.setClass(ForgetPwdActivity.this, SetCodeActivity.class);
                                intent.putExtra("phone", etPhone.getEditableText().toString());
                                // Passes the phone, type 1 and an empty code string as extras to
                                // SetCodeActivity.
                                intent.putExtra("type", 1);
                                intent.putExtra("code", "");
                                startActivity(intent);
                            } else {
                                msgError(findpwdbean);
                            }
                        } else
                            httpError(statusCode);

                    }
                });
    }
}
