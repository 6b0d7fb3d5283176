/*
 * Second registration screen: it takes the verification code typed by the user and passes it, with
 * the phone received from step 1, to RegisterStep3Activity. initWidget reads the phone and code
 * extras from the launching intent. onClick checks the code field and the agreement box before
 * moving on. A clear icon empties the code field, the agreement link opens
 * ServicesProtocolActivity, and the menu's login item opens LoginActivity.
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

public class RegisterStep2Activity extends BaseActivity {
    @Bind(R.id.et_code_number)
    EditText etCodeNumber;
    @Bind(R.id.cb_accept_agreement)
    CheckBox cbAcceptAgreement;
    @Bind(R.id.tv_go_agreement)
    TextView tvGoAgreement;
    @Bind(R.id.btnNextStep)
    Button btnNextStep;
    /**
     * Comes from the "phone" extra and is forwarded unchanged to step 3; getStringExtra leaves it
     * null if the launching intent has no such extra.
     */
    private String phone;
    /**
     * Holds the "code" extra, which step 1 sends as the empty string; the code forwarded to step 3
     * is taken from etCodeNumber instead.
     */
    private String codeStr;
    private int codeType;
    @Bind(R.id.cancle_input_iv)
    ImageView cancleInputIv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_register_step2);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        this.phone = getIntent().getStringExtra("phone");
        this.codeStr = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(phone)) {
        }

    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_register));
    }

    @OnClick({R.id.tv_go_agreement, R.id.btnNextStep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_agreement:
                Intent intentAgree=new Intent();
                intentAgree.setClass(this, ServicesProtocolActivity.class);
                intentAgree.putExtra("type",4);
                startActivity(intentAgree);
                break;
            case R.id.btnNextStep:
                // Step 3 is started only after the checks below pass.
                if(cheakInput()){
                    Intent intentNext=new Intent();
                    intentNext.setClass(this,RegisterStep3Activity.class);
                    // The code sent on is the text that just passed cheakInput, read from the
                    // field at click time.
                    intentNext.putExtra("code", etCodeNumber.getEditableText().toString());

                    intentNext.putExtra("phone",phone);
                    startActivity(intentNext);
                }
                break;
        }
    }
    /**
     * 校验输入
     */
    private boolean cheakInput() {
        boolean check = false;
        // An empty code is reported first. Otherwise isCodeNumber decides whether the format is
        // accepted, and then the agreement box must be ticked.
        if (TextUtils.isEmpty(etCodeNumber.getEditableText().toString())) {
            toastPrintShort("验证码不能为空");
        } else if (!InputValidatorUtil.isCodeNumber(etCodeNumber.getEditableText().toString())) {
            toastPrintShort("请输入六位的验证码！");
        } else if (!cbAcceptAgreement.isChecked()) {
            toastPrintShort("请先阅读并同意用户协议");
        }
        else {
            check = true;
        }
        return check;
    }
    /**
     * On success this fills the code field from the response and stores the token in
     * RaldaRoApplication, where step 3 reads it for the register request.
     */
    public void  sendRegisterVerifyCode(String username,int type) {
        JsonObject params = new JsonObject();
        params.addProperty("user", username);
        // Unlike step 1, this request shows no progress dialog.
        HttpInvoke.getInstance().post("/user-if/registerverifycode", params, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200){
                    Log.i("result",String.valueOf(statusCode));
                    RegisterCodeBean bean= ParseJson.json2Beans(json,RegisterCodeBean.class);
                    if(bean.isSuccess()){
                        toastPrintShort(bean.getMessage());
                        etCodeNumber.setText(bean.getRes().getMsg());
                        RaldaRoApplication.getInstance().setToken(bean.getRes().getToken());
                    }else {
                        msgError(bean);
                    }
                } else {
                    // Non-200 statuses go to httpError, while a 200 response whose bean reports
                    // failure goes to msgError.
                    httpError(statusCode);
                }
            }
        });
    }

    @OnClick(R.id.cancle_input_iv)
    public void onClick() {
        // Clears only the code; the stored phone and the agreement box keep their state.
        etCodeNumber.setText("");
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
                Intent intentLogin=new Intent();
                intentLogin.setClass(this,LoginActivity.class);
                startActivity(intentLogin);
                break;
        }
        // The login item opens LoginActivity and the event is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
