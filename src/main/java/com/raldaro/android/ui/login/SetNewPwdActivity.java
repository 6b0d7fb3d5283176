/*
 * Last step of password recovery: takes the phone and code from an Intent of type 1 and lets the
 * user type a new password, with a box that switches masking. On confirm it posts user, password
 * and verify_code with the application's token to the lostpass endpoint. On success the token is
 * cleared and the login screen opened; server failures go to msgError or httpError.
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
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.ServicesProtocolActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;

//输入新密码
public class SetNewPwdActivity extends BaseActivity{

    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.cb_isUper)
    CheckBox cbIsUper;
    @Bind(R.id.btn_confirm_pwd)
    Button btnConfirmPwd;
    /**
     * Both stay empty unless initWidget replaces them.
     */
    private String phone = "";
    private String code = "";
    RegisterCodeBean findpwdbean;
    @Bind(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;
    @Bind(R.id.tv_go_agreement)
    TextView tvGoAgreement;

    @Override
    public void setView() {
        setContentView(R.layout.activity_set_new_pwd);
        ButterKnife.bind(this);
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
        switch (item.getItemId()) {
            case R.id.menu_action_login:
                Intent intent = new Intent();
                intent.setClass(SetNewPwdActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // A missing type extra reads as 0, so only type 1 replaces the empty defaults;
        // getStringExtra can still set phone or code to null if those extras are absent.
        if (1 == getIntent().getIntExtra("type", 0)) {
            phone = getIntent().getStringExtra("phone");
            code = getIntent().getStringExtra("code");
        }

    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_forget_pwd));
        // The listener is set after setView has bound cbIsUper. Unchecked shows the password as
        // plain text and checked masks it, so the display follows the box only from its first
        // change on.
        cbIsUper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //显示密码
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }


    @OnClick({R.id.tv_go_agreement, R.id.btn_confirm_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_agreement:
                Intent intent = new Intent();
                intent.setClass(SetNewPwdActivity.this, ServicesProtocolActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.btn_confirm_pwd:
                if (cheakInput()) {
                    // An empty phone skips the request silently with no toast, even after
                    // cheakInput has passed.
                    if (!TextUtils.isEmpty(phone)) {
                        findPwd(phone, etNewPwd.getEditableText().toString(), code);
                    }
                }


                break;
        }
    }

    /**
     * Same order as in SetCodeActivity: empty field, then InputValidatorUtil.isPasswordLenght,
     * then the agreement box; the first failure toasts and returns false.
     */
    private boolean cheakInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(etNewPwd.getEditableText().toString())) {
            toastPrintShort("密码不能为空");
        } else if (!InputValidatorUtil.isPasswordLenght(etNewPwd.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的密码！");
        } else if (!cbAcceptAgreement.isChecked()) {
            toastPrintShort("请先同意服务协议");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Sends the token stored by SetCodeActivity.
     */
    public void findPwd(String username, String password, String code) {
        // The code checked on the previous screen is sent again alongside the new password.
        JsonObject map = new JsonObject();
        map.addProperty("user", username);
        map.addProperty("password", password);
        map.addProperty("verify_code", code);

        HttpInvoke.getInstance().post("/user-if/lostpass", map, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("result", json);
                    findpwdbean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if (findpwdbean.isSuccess()) {
                        // Clearing the token after a successful reset means a later findPwd or
                        // findPwdCodeCheck sends an empty token until one is stored again; this
                        // activity is not finished before LoginActivity starts.
                        RaldaRoApplication.getInstance().setToken("");//登出令牌
                        Intent intent = new Intent();
                        intent.setClass(SetNewPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        SetNewPwdActivity.this.msgError(findpwdbean);
                    }
                } else {
                    SetNewPwdActivity.this.httpError(statusCode);
                }
            }
        });
    }

}
