/*
 * First registration screen: it collects a phone number, checks the number and the agreement box,
 * then posts the number to the register-verify-code endpoint. When the server reports success, the
 * returned account data is stamped with the typed phone and the current time, saved through
 * ShareLoginUtil, and RegisterStep2Activity is started with the phone. The agreement link opens
 * ServicesProtocolActivity, and the menu's login item opens LoginActivity. The view fields stay
 * null until setView has run ButterKnife.bind.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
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

public class RegisterStep1Activity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;
    @Bind(R.id.tv_go_agreement)
    TextView tvGoAgreement;
    @Bind(R.id.btnConfirmPhone)
    Button btnConfirmPhone;
    int codeType=0;

    @Override
    public void setView() {
        setContentView(R.layout.activity_register_step1);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_register));
    }
    @OnClick({R.id.tv_go_agreement,  R.id.btnConfirmPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_agreement:
                Intent intentAgree=new Intent();
                intentAgree.setClass(this, ServicesProtocolActivity.class);
                intentAgree.putExtra("type",4);
                startActivity(intentAgree);
                break;
            case R.id.btnConfirmPhone:
             // The request is sent only when cheakInput returns true; on failure cheakInput has
             // already shown the toast for the first failing check.
             if(cheakInput()){
                 String number=etPhone.getEditableText().toString();
                 sendRegisterVerifyCode(number, 1);
            }
            break;
        }
    }

    /**
     * 校验输入
     */
    private boolean cheakInput() {
        // Checks run in order: empty phone, then format via InputValidatorUtil.isPhone, then the
        // agreement box. Only the first failure is toasted, and check stays false unless all three
        // pass. For example, an empty field with the box unticked shows only the empty-phone
        // toast.
        boolean check = false;
        if (TextUtils.isEmpty(etPhone.getEditableText().toString())) {
            toastPrintShort("手机号不能为空");
        } else if (!InputValidatorUtil.isPhone(etPhone.getEditableText().toString())) {
            toastPrintShort("请输入正确的手机号！");
        }
        else if(!cbAcceptAgreement.isChecked())
        {
            toastPrintShort("请同意注册协议！");
        } else {
            check = true;
        }
        return check;
    }
    public void  sendRegisterVerifyCode(final String username,int type) {
        // The dialog opened here is dismissed first thing in the callback, before the status is
        // checked, so it closes on success and on every failure.
        showProgressDialog();
        JsonObject params = new JsonObject();
        // The request body is a JSON object whose only property, user, holds the phone number.
        params.addProperty("user", username);
        // The callback runs when the response arrives, after this method has already returned.
        HttpInvoke.getInstance().post("/user-if/registerverifycode", params, new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        dismissProgressDialog();
                        if (statusCode == 200){
                            Log.i("result",String.valueOf(statusCode));
                            // A 200 status means only that the HTTP call worked; bean.isSuccess()
                            // decides whether the server accepted the request, and a rejection
                            // goes to msgError.
                            RegisterCodeBean bean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                            if(bean.isSuccess()){
                                bean.getRes().setToken(bean.getRes().getToken());
                                // The phone saved with the login data is read from the field again
                                // when the response arrives, not taken from the username argument.
                                bean.getRes().setMobilePhoneNum(etPhone.getEditableText().toString());
                                bean.getRes().setLastTime(new Date(System.currentTimeMillis()));
                                ShareLoginUtil.getInstance().saveLogin(RegisterStep1Activity.this,bean.getRes());
                                Intent intent = new Intent(RegisterStep1Activity.this, RegisterStep2Activity.class);
                                // Step 2 reads these extras in initWidget; code is always the
                                // empty string when sent from here.
                                intent.putExtra("code","");
                                intent.putExtra("phone",etPhone.getEditableText().toString());
                                startActivity(intent);
                            }else {
                                msgError(bean);
                            }
                        } else {
                            httpError(statusCode);
                        }
                    }
        });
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
        switch (item.getItemId()){
            case R.id.menu_action_login:
                Intent intent=new Intent();
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                break;
        }
        // The login item opens LoginActivity without finishing this screen, and every item is
        // still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
