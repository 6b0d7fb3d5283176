/*
 * Lets a signed-in user change their password from a screen with three fields: old password, new
 * password and a confirmation. The save menu item first runs cheakInput. Only when every check
 * passes does it post the old and new passwords together with the user's phone number. On success
 * the activity shows the server's message and opens LoginActivity.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.InputValidatorUtil;

public class ChangePwdActivity extends BaseActivity {


    @Bind(R.id.et_input_oldpwd)
    EditText etInputOldpwd;
    @Bind(R.id.et_input_newpwd)
    EditText etInputNewpwd;
    @Bind(R.id.et_input_newpwd2)
    EditText etInputNewpwd2;


    @Override
    public void setView() {
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.change_info_save;
    }

    /**
     * Only the save item is handled here. For every item, the super call still runs and its result
     * is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_save:
                if (cheakInput()) {
                    editPwd(etInputOldpwd.getEditableText().toString(), etInputNewpwd.getEditableText().toString());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startInvoke() {
        setTitle("修改密码");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. The order
     * is: old empty, old length, new empty, new length, confirm empty, confirm length, then
     * confirm equal to new. For example, new "secret1" with confirm "secret2" passes every earlier
     * check and fails only at the last.
     */
    private boolean cheakInput() {
        boolean result = false;
        if (TextUtils.isEmpty(etInputOldpwd.getEditableText().toString())) {
            toastPrintShort("旧密码不能为空");
        } else if (!InputValidatorUtil.isPasswordLenght(etInputOldpwd.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的旧密码！");
        } else if (TextUtils.isEmpty(etInputNewpwd.getEditableText().toString())) {
            toastPrintShort("新密码不能为空");
        } else if (!InputValidatorUtil.isPasswordLenght(etInputNewpwd.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的新密码！");
        } else if (TextUtils.isEmpty(etInputNewpwd2.getEditableText().toString())) {
            toastPrintShort("确认密码不能为空");
        } else if (!InputValidatorUtil.isPasswordLenght(etInputNewpwd2.getEditableText().toString())) {
            toastPrintShort("请输入至少六位的确认密码！");
        }else if (!etInputNewpwd2.getEditableText().toString().equals(etInputNewpwd.getEditableText().toString())) {
            toastPrintShort("确认密码必须和新密码一样！");
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Its callers pass the old password first and the new one second. These map to "old_password"
     * and "new_password" in the request.
     */
    public void editPwd(String password,String newpwd){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("old_password", password);
        jsonObject.addProperty("new_password", newpwd);

        HttpInvoke.getInstance().post("/user-if/changepass", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                if (statusCode == 200) {
                    Log.i("result", json);
                    ResultBean bean = ParseJson.json2Beans(json, RegisterCodeBean.class);
                    if (bean.isSuccess()) {
                        toastPrintShort(bean.getMessage());
                        // LoginActivity is started on top of this screen; this activity itself is
                        // not finished here.
                        Intent intent = new Intent();
                        intent.setClass(ChangePwdActivity.this,LoginActivity.class);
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
}
