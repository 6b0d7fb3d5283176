/*
 * Login screen: it prefills the phone and password, validates them, and posts them with the app
 * language to the login endpoint. On success it saves the returned session and opens MainActivity.
 * The two links open registration and password recovery, and the checkbox switches whether the
 * password is masked. Pressing back also finishes every activity the application tracks.
 */
package com.raldaro.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;
import com.raldaro.util.ShareLoginUtil;
import com.raldaro.util.SpUtil;

import java.sql.Date;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.iv_headpic)
    ImageView ivHeadpic;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.cb_isUper)
    CheckBox cbIsUper;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_go_register)
    TextView tvGoRegister;
    @Bind(R.id.tv_go_findpwd)
    TextView tvGoFindpwd;

    /**
     * Last parsed login reply, written in the response callback.
     */
    RegisterCodeBean loginbean;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a phone number held by the application overrides the value
        // initWidget read from shared preferences. The null check covers a field that is not yet
        // bound.
        if (!TextUtils.isEmpty(RaldaRoApplication.getInstance().getMobilePhoneNum()) && etPhone != null) {
            etPhone.setText(RaldaRoApplication.getInstance().getMobilePhoneNum());
        }
    }

    @Override
    public void initWidget() {
        // Reads the values saved under "username" and "password" and puts whatever is stored into
        // the fields as is.
        String uname = SpUtil.readSPByKey(LoginActivity.this, "username");
        String pwd = SpUtil.readSPByKey(LoginActivity.this, "password");
        etPhone.setText(uname);
        etPwd.setText(pwd);
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_login));
        cbIsUper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked shows the password as plain text; checked masks it.
                if (!isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.tv_go_register, R.id.tv_go_findpwd})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                // Only a validated login is sent; the two link cases navigate without any
                // validation.
                if (cheakInput()) {
                    login(etPhone.getEditableText().toString(),etPwd.getEditableText().toString(),
                            RaldaRoApplication.getInstance().getLanguageEnv());
                }
                break;

            case R.id.tv_go_register:
                intent.setClass(LoginActivity.this, RegisterStep1Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_go_findpwd:
                intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void login(final String username, String password, String language) {
        showProgressDialog(getResources().getString(R.string.toast_loading_login));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", username);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("lang", language);
        // Posted without a token, since no session exists yet.
        HttpInvoke.getInstance().post("/login/login", jsonObject, new HttpCallBack() {

            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    loginbean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if (loginbean.isSuccess()) {
                        // The token is read from the reply and passed to MainActivity as an extra,
                        // together with the user name.
                        String token = loginbean.getRes().getToken();
                        loginbean.getRes().setMobilePhoneNum(username);
                        loginbean.getRes().setLastTime(new Date(System.currentTimeMillis()));
                        ShareLoginUtil.getInstance().saveLogin(LoginActivity.this, loginbean.getRes());
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        intent.putExtra("user", username);
                        intent.putExtra("token", token);
                        startActivity(intent);
                    } else {
                        // A rejected login shows the server's own message instead of going through
                        // msgError.
                        toastPrintShort(loginbean.getMessage());
                    }
                } else
                    httpError(statusCode);
            }
        });
    }

    /**
     * Checks, in order, that the phone is not empty, the phone format, that the password is not
     * empty, and the password length. It stops at the first failure and shows that failure's
     * toast.
     */
    private boolean cheakInput() {
        if (TextUtils.isEmpty(etPhone.getEditableText().toString())) {
            toastPrintShort("手机号不能为空");
            return false;
        } else if (!InputValidatorUtil.isPhone(etPhone.getEditableText().toString())) {
            toastPrintShort("请输入正确的手机号！");
            return false;
        } else if (TextUtils.isEmpty(etPwd.getEditableText().toString())) {
            toastPrintShort("密码不能为空");
            return false;
        } else if (!InputValidatorUtil.isPasswordLenght(etPwd.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的密码！");
            return false;
        } else
            return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling first, then has the application finish all the activities
        // it tracks.
        super.onBackPressed();
        RaldaRoApplication.getInstance().finishAllActivity();
    }
}
