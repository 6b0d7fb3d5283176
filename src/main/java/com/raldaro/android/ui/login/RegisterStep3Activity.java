/*
 * Final registration screen: it takes a password and registers the phone and code carried from
 * step 2, then logs in with the same credentials. register posts to the register endpoint and,
 * when the server accepts, calls login with the app's language setting. login saves the returned
 * account data through ShareLoginUtil and opens MainActivity with the user and token. The cbIsUper
 * checkbox toggles whether the password is shown, and setMenuEnable returns false here, unlike the
 * two earlier steps.
 */
package com.raldaro.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.ServicesProtocolActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;
import com.raldaro.util.ShareLoginUtil;

import java.sql.Date;

public class RegisterStep3Activity extends BaseActivity {
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.cb_isUper)
    CheckBox cbIsUper;
    @Bind(R.id.btn_confirm_pwd)
    Button btnConfirmPwd;
    @Bind(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;
    @Bind(R.id.tv_go_agreement)
    TextView tvGoAgreement;
    /**
     * phone and code arrive as intent extras from step 2 and go into the register request
     * unchanged; either is null if its extra is missing.
     */
    private String phone;
    private String code;
    /**
     * Holds the parsed login response; each login callback overwrites it, and it is read only
     * inside that callback.
     */
    RegisterCodeBean loginbean;
    @Override
    public void setView() {
        setContentView(R.layout.activity_register_step3);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        this.phone = getIntent().getStringExtra("phone");
        this.code = getIntent().getStringExtra("code");
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_register));
        // cbIsUper is set by ButterKnife.bind in setView, so this listener can be attached only
        // after setView has run. The listener fires only on a change, so the field keeps the
        // layout's initial display until the box is first toggled.
        cbIsUper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An unticked box shows the password as plain text; ticking it masks the text
                // again.
                if (!isChecked) {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }
    /**
     * 校验输入
     */
    private boolean cheakInput() {
        // An empty password is reported first, then any password rejected by isPasswordLenght,
        // then an unticked agreement box. Only one toast is shown.
        boolean check = false;
        if (TextUtils.isEmpty(etNewPwd.getEditableText().toString())) {
            toastPrintShort("密码不能为空!");
        } else if (!InputValidatorUtil.isPasswordLenght(etNewPwd.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的密码！");
        }
        else if (!cbAcceptAgreement.isChecked()) {
            toastPrintShort("请同意注册协议！");
        }
        else {
            check = true;
        }
        return check;
    }
    @OnClick({R.id.tv_go_agreement, R.id.btn_confirm_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_agreement:
                Intent intentAgree=new Intent();
                intentAgree.setClass(this, ServicesProtocolActivity.class);
                intentAgree.putExtra("type",4);
                startActivity(intentAgree);
                break;
            case R.id.btn_confirm_pwd:
                if(cheakInput()){
                    // phone and code come from initWidget; only the password is read from the
                    // screen at click time.
                    register(phone,etNewPwd.getEditableText().toString(),code);
                }
                break;
            default:
                break;
        }
    }
    public void register(final String username,final String password,String code) {
        JsonObject params = new JsonObject();
        params.addProperty("user", username);
        params.addProperty("password", password);
        // The body carries user, password and verify_code, where the code is the value typed in
        // step 2.
        params.addProperty("verify_code",code);
        // The register request carries the token held by RaldaRoApplication, unlike the login
        // request, which sends none.
        HttpInvoke.getInstance().post("/user-if/register",params,RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200){
                    Log.i("result", String.valueOf(statusCode));
                    // The register response is parsed as RegisterCodeBean too, but only its
                    // success flag is checked before logging in.
                    RegisterCodeBean bean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if(bean.isSuccess()){
                        // Login reuses the username and password given to register; both are final
                        // parameters so the callback can read them.
                        login(username,password,RaldaRoApplication.getInstance().getLanguageEnv());
                    }else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }
    /**
     * 登陆
     */
    public void login(final String username, final String password, String lang) {
        // The dialog is dismissed first thing in the callback, so it closes on success, on
        // rejection and on HTTP errors alike.
        showProgressDialog(getResources().getString(R.string.toast_loading_login));
        // Resets the shared static flag HttpInvoke.isCancelNet to false before the login request
        // is posted.
        HttpInvoke.isCancelNet = false;
        JsonObject params = new JsonObject();
        params.addProperty("user", username);
        params.addProperty("password", password);
        // lang is the value register passes in from RaldaRoApplication.getLanguageEnv.
        params.addProperty("lang", lang);
        HttpInvoke.getInstance().post("/login/login", params, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200){
                    Log.i("result",String.valueOf(statusCode));
                    loginbean=ParseJson.json2Beans(json,RegisterCodeBean.class);
                    if(loginbean.isSuccess()){
                        // The token is read before the response object is changed, then sent to
                        // MainActivity together with the username.
                        String token=loginbean.getRes().getToken();
                        loginbean.getRes().setMobilePhoneNum(username);
                        // The saved record gets the registered phone and the current time, as a
                        // java.sql.Date, as its last-login time.
                        loginbean.getRes().setLastTime(new Date(System.currentTimeMillis()));
                        ShareLoginUtil.getInstance().saveLogin(RegisterStep3Activity.this,loginbean.getRes());
                        Intent intent=new Intent();
                        intent.setClass(RegisterStep3Activity.this,MainActivity.class);
                        intent.putExtra("user",username);
                        intent.putExtra("token",token);
                        startActivity(intent);
                    }else {
                        // Unlike register, a rejected login toasts the server message directly
                        // instead of calling msgError.
                        toastPrintShort(loginbean.getMessage());
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }
    @Override
    protected boolean setMenuEnable() {
        return false;
    }
    @Override
    protected int createMenu() {
        return R.menu.text_login_menu;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_action_login:
                Intent intentLogin=new Intent();
                intentLogin.setClass(this,LoginActivity.class);
                startActivity(intentLogin);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
