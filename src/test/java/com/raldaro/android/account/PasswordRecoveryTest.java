package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.ForgetPwdActivity;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.login.SetCodeActivity;
import com.raldaro.android.ui.login.SetNewPwdActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/**
 * Password recovery from the login screen; the new password signs in, the old does not.
 */
public class PasswordRecoveryTest extends AccountTestCase {

    @Test
    public void resetsPasswordWithSmsCode() {
        Store.User u = user("13700137000", "oldpass1");
        host.launch();
        host.advance(2000);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        host.click(R.id.tv_go_findpwd);
        host.waitFor(ForgetPwdActivity.class);
        host.type(R.id.et_phone, "1370013700");
        host.click(R.id.btn_submit_code);
        assertEquals("请输入正确的手机号！", host.toast());
        host.type(R.id.et_phone, "13700137000");
        host.click(R.id.btn_submit_code);
        host.waitFor(SetCodeActivity.class);
        smsCode("13700137000", "lostpass");
        // The code sent has a leading zero (one in ten does): the check takes it as typed.
        String code = "012345";
        server.store().smsCodes.put("lostpass:13700137000", code);

        // The server checks the code before the new password is asked for.
        host.type(R.id.et_code_number, "000000");
        host.click(R.id.btnNextStep);
        host.waitFor("the refusal", () -> "验证码错误".equals(host.toast()), 3000);
        host.top(SetCodeActivity.class);
        host.type(R.id.et_code_number, code);
        host.click(R.id.btnNextStep);
        host.waitFor(SetNewPwdActivity.class);

        host.type(R.id.et_new_pwd, "newpass1");
        host.click(R.id.btn_confirm_pwd);
        host.waitFor(LoginActivity.class);
        assertEquals("newpass1", u.password);
        assertEquals("", RaldaRoApplication.getInstance().getToken());

        login("13700137000", "oldpass1");
        host.waitFor("the refusal", () -> "手机号或密码错误".equals(host.toast()), 3000);
        login("13700137000", "newpass1");
        waitForMain();
        assertEquals(u.token, RaldaRoApplication.getInstance().getToken());
    }

    /** An unknown phone gets the server's refusal, and no code is sent. */
    @Test
    public void unknownPhoneIsRefused() {
        host.launch();
        host.advance(2000);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        host.click(R.id.tv_go_findpwd);
        host.waitFor(ForgetPwdActivity.class);
        host.type(R.id.et_phone, "13700137001");
        host.click(R.id.btn_submit_code);
        host.waitFor("the refusal", () -> "该手机号未注册".equals(host.toast()), 3000);
        host.top(ForgetPwdActivity.class);
        assertEquals(null, server.store().smsCodes.get("lostpass:13700137001"));
    }
}
