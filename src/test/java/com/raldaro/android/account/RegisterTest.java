/*
 * Reaches the first registration step from a fresh launch and covers three outcomes. A full
 * registration ends signed in. A wrong SMS code gets through the code step but is refused when the
 * account is created. A phone already registered is refused when the code is requested. The code
 * that was sent is read from the store's smsCodes once the program has saved the answer to its
 * code request.
 */
package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.login.RegisterStep1Activity;
import com.raldaro.android.ui.login.RegisterStep2Activity;
import com.raldaro.android.ui.login.RegisterStep3Activity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/**
 * Registration from the login screen, the SMS code, the password and the automatic login.
 */
public class RegisterTest extends AccountTestCase {

    /**
     * Reaches registration step 1 the way a user starting on the login screen does.
     */
    private void openStep1() {
        host.launch();
        host.advance(2000);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        host.click(R.id.tv_go_register);
        host.waitFor(RegisterStep1Activity.class);
    }

    @Test
    public void registersAndSignsIn() {
        openStep1();
        host.click(R.id.tv_go_agreement);
        // The agreement link shows the base_lic text from licenses.json. Going back returns to
        // step 1.
        shows("服务协议", "base_lic");
        host.type(R.id.et_phone, "13900139000");
        host.click(R.id.btnConfirmPhone);
        // The agreement box is not ticked yet, so the phone is rejected before any request is
        // sent.
        assertEquals("请同意注册协议！", host.toast());
        host.click(R.id.cb_accept_agreement);
        host.click(R.id.btnConfirmPhone);
        host.waitFor(RegisterStep2Activity.class);
        String code = smsCode("13900139000", "register");

        host.type(R.id.et_code_number, "");
        host.click(R.id.btnNextStep);
        assertEquals("验证码不能为空", host.toast());
        // Dropping the first character leaves a code one digit short, which the six-digit check
        // rejects.
        host.type(R.id.et_code_number, code.substring(1));
        host.click(R.id.btnNextStep);
        assertEquals("请输入六位的验证码！", host.toast());
        host.type(R.id.et_code_number, code);
        host.click(R.id.btnNextStep);
        host.waitFor(RegisterStep3Activity.class);

        host.type(R.id.et_new_pwd, "12345");
        host.click(R.id.btn_confirm_pwd);
        assertEquals("请输入至少六位的密码！", host.toast());
        host.type(R.id.et_new_pwd, "newpass1");
        host.click(R.id.btn_confirm_pwd);
        // Setting the password registers the user and signs in automatically. The store then holds
        // the new user, whose token matches the application's.
        waitForMain();

        Store.User u = server.store().user("13900139000");
        assertNotNull(u);
        assertEquals("newpass1", u.password);
        assertEquals(u.token, RaldaRoApplication.getInstance().getToken());
        assertEquals("13900139000", loginRecord().getMobilePhoneNum());
    }

    /** A wrong code: the server refuses it at register, no account is made, the screen stays. */
    @Test
    public void wrongCodeIsRefused() {
        openStep1();
        host.type(R.id.et_phone, "13900139001");
        host.click(R.id.cb_accept_agreement);
        host.click(R.id.btnConfirmPhone);
        host.waitFor(RegisterStep2Activity.class);
        String code = smsCode("13900139001", "register");
        // This is a code that cannot match the real one: "000000", unless that is the real code,
        // in which case "111111".
        String wrong = code.equals("000000") ? "111111" : "000000";
        host.type(R.id.et_code_number, wrong);
        host.click(R.id.btnNextStep);
        // The code step accepts the wrong code and moves on, because the server checks it only
        // when the account is created in step 3.
        host.waitFor(RegisterStep3Activity.class);
        host.type(R.id.et_new_pwd, "newpass1");
        host.click(R.id.btn_confirm_pwd);
        host.waitFor("the refusal", () -> "验证码错误".equals(host.toast()), 3000);
        host.top(RegisterStep3Activity.class);
        // The refusal keeps step 3 on top, and no account exists for the phone.
        assertNull(server.store().user("13900139001"));
    }

    /** A phone already registered: the code request is refused with the server's message. */
    @Test
    public void registeredPhoneIsRefused() {
        // The phone is registered before the flow starts. The code request is refused, step 1
        // stays on top, and the stored password is untouched.
        user("13900139002", "secret1");
        openStep1();
        host.type(R.id.et_phone, "13900139002");
        host.click(R.id.cb_accept_agreement);
        host.click(R.id.btnConfirmPhone);
        host.waitFor("the refusal", () -> "该手机号已注册".equals(host.toast()), 3000);
        host.top(RegisterStep1Activity.class);
        assertEquals("secret1", server.store().user("13900139002").password);
    }
}
