/*
 * Collects a card type and a bound phone number for a bank card whose number and holder name
 * arrive as extras on the launching Intent, then posts them to the add-card endpoint. The toolbar
 * menu item drives the flow: onOptionsItemSelected calls checkValue and calls addBankCard only
 * when that returns true. The request also carries the logged-in user's phone number and token
 * from RaldaRoApplication. A 200 reply whose parsed ResultBean reports success opens the card-code
 * screen; a failed bean goes to msgError, and any other HTTP code goes to httpError.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;

/**
 * 添加银行卡 输入类型和手机号
 */
public class PersonalCenterApplyRoleBankCardType extends BaseActivity {

    @Bind(R.id.et_card_type)
    EditText etCardType;
    @Bind(R.id.et_card_phone)
    EditText etCardPhone;
    @Bind(R.id.tv_accept)
    TextView tvAccept;
    /**
     * Holder name and card number, filled from the "people" and "number" extras in initWidget and
     * posted unchanged as card_user and card_no.
     */
    private String cardPeople = "";
    private String cardNumber = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_personal_center_apply_role_bank_card_type);
        //注册绑定
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        // Runs after the base setup, so this black back icon is the one left on the toolbar.
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_center_apply_role_title:
                if (checkValue()) {
                    addBankCard();
                }
                break;
            default:
                break;
        }
        // The base class still receives every selection, including the submit item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean setMenuEnable() {
        // Returning true makes the base class show the menu named by createMenu, which contains
        // the submit item.
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.personal_center_apply_role_menu;
    }

    @Override
    public void initWidget() {
        // getStringExtra returns null for a missing extra, so the empty-string defaults above are
        // replaced even when nothing was passed.
        cardNumber = this.getIntent().getStringExtra("number");
        cardPeople = this.getIntent().getStringExtra("people");
    }

    @Override
    public void startInvoke() {

        setTitle("添加银行卡");
    }

    @OnClick(R.id.tv_accept)
    public void onClick() {
        Intent intent = new Intent();
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. For example, a
     * filled type with an empty phone shows only the bind-phone prompt and returns false. The
     * phone format check runs only on a non-empty phone.
     */
    private boolean checkValue() {
        boolean check = false;
        if (TextUtils.isEmpty(etCardType.getEditableText().toString())) {
            toastPrintShort("请输入卡片类型！");
        } else if (TextUtils.isEmpty(etCardPhone.getEditableText().toString())) {
            toastPrintShort("请输入绑定手机号！");
        } else if (!InputValidatorUtil.isPhone(etCardPhone.getEditableText().toString())) {
            toastPrintShort("手机号格式不正确！");
        } else {
            check = true;
        }
        return check;
    }

    private void addBankCard(){
        // The dialog is shown before the request; the callback dismisses it first on every
        // outcome, success or error.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("card_no", cardNumber);
        jsonObject.addProperty("card_bank", etCardType.getEditableText().toString());
        jsonObject.addProperty("card_user", cardPeople);
        jsonObject.addProperty("mobile", etCardPhone.getEditableText().toString());
        HttpInvoke.getInstance().post("/cbankcard-if/addcard", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int conde, String body) {
                dismissProgressDialog();
                // Only a 200 body is parsed into a ResultBean; every other status code goes
                // straight to httpError.
                if(conde == 200){
                    Log.i("addBankCard",body);
                    ResultBean resultBean = ParseJson.json2Beans(body,ResultBean.class);
                    if(resultBean.isSuccess()){
                        Intent intent = new Intent(PersonalCenterApplyRoleBankCardType.this, PersonalCenterApplyRoleBankCardCode.class);
                        startActivity(intent);
                    } else {
                        msgError(resultBean);
                    }
                } else {
                    httpError(conde);
                }
            }
        });
    }
}
