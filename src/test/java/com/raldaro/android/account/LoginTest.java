/*
 * Starts the program with no login record, taps the splash entry to reach the login screen, and
 * tries each input check in turn. A wrong password then gets the server's refusal, and a right one
 * reaches the main screen with the issued token saved.
 */
package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/**
 * Sign-in from the launcher, with its input checks and the server's answer.
 */
public class LoginTest extends AccountTestCase {

    @Test
    public void checksInputThenSignsIn() {
        Store.User u = user("13800138000", "secret1");
        host.launch();
        host.advance(2000);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);

        // Each local check shows its toast as soon as login is tapped, so these are asserted
        // without waiting. The cases are an empty phone, a ten-digit phone, an empty password and
        // a four-character password.
        login("", "secret1");
        assertEquals("手机号不能为空", host.toast());
        login("1380013800", "secret1");
        assertEquals("请输入正确的手机号！", host.toast());
        login("13800138000", "");
        assertEquals("密码不能为空", host.toast());
        login("13800138000", "secr");
        assertEquals("请输入至少六位的密码！", host.toast());

        login("13800138000", "secret2");
        host.waitFor("the refusal", () -> "手机号或密码错误".equals(host.toast()), 3000);
        host.top(LoginActivity.class);

        login("13800138000", "secret1");
        waitForMain();
        // The token the store issued at sign-in is the one the application now holds.
        assertEquals(u.token, RaldaRoApplication.getInstance().getToken());
        assertEquals("13800138000", loginRecord().getMobilePhoneNum());
        assertEquals(u.customerId, RaldaRoApplication.getInstance().getCustomerId());
    }
}
