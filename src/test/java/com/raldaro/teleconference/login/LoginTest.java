/*
 * Drives the app through a test host against a stub server: launch, let the welcome delay pass,
 * then act on the login or main screen. The first test goes through the login checks in the order
 * the screen applies them, then checks that the token kept in shared preferences carries over a
 * restart. The second plants a token the server never issued. The third presses back before the
 * delay ends.
 */
package com.raldaro.teleconference.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.util.SpUtil;

import org.junit.Test;

/**
 * Welcome and login. The login screen checks what is typed, shows the server's reason for a
 * refused login, and a login is kept: the next start goes past the login screen.
 */
public class LoginTest extends TeleTestCase {

    @Test
    public void checksTheInputShowsTheServersReasonAndKeepsTheLogin() {
        // The user exists on the stub server from the start, and its token stays empty until a
        // login succeeds; the token checks below rely on this.
        Store.User u = user("13800138001", "abc123");
        host.launch();
        host.advance(2000);
        host.waitFor(LoginActivity.class);

        // With both fields empty the phone check comes first, so each later step fills in just
        // enough to reach the next check.
        host.click(R.id.btn_login);
        waitForDialog(str(R.string.enter_correct_phone_number));
        ok();
        host.type(R.id.input_phone, "2380013800");
        host.click(R.id.btn_login);
        waitForDialog(str(R.string.Illegal_cell_phone_number));
        ok();
        host.type(R.id.input_phone, u.phone);
        host.type(R.id.input_pwd, "abc12");
        host.click(R.id.btn_login);
        waitForDialog(str(R.string.pw_length));
        ok();

        // Six characters pass the local length rule but differ from the stored password, so the
        // refusal comes from the server and no token is issued.
        host.type(R.id.input_pwd, "abc124");
        host.click(R.id.btn_login);
        waitForDialog("手机号或密码错误");
        ok();
        host.top(LoginActivity.class);
        assertTrue(u.token.isEmpty());

        host.type(R.id.input_pwd, "abc123");
        host.click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        host.waitFor("the profile", () -> u.phone.equals(host.text(R.id.user_mobile)), 10000);
        String token = u.token;
        assertFalse(token.isEmpty());
        // The token keeps the login; the password is not stored.
        SharedPreferences config = RaldaRoApplication.getInstance()
                .getSharedPreferences(MainActivity.LOGIN_CONFIG, Context.MODE_PRIVATE);
        assertEquals(token, config.getString("token", null));
        assertFalse("a password is stored", config.contains("password"));
        assertEquals("", SpUtil.readSPByKey(RaldaRoApplication.getInstance(), SpUtil.SHARE_USER_PWD_CODE));

        // The program is closed and started again: the welcome screen goes to the main screen.
        closeProgram();
        host.launch();
        host.advance(2000);
        host.waitFor(MainActivity.class);
        host.waitFor("the profile", () -> u.phone.equals(host.text(R.id.user_mobile)), 10000);
        // Only the main screen is open, so the welcome screen finished and no login screen was
        // pushed.
        assertEquals(1, host.activities().size());
        assertEquals("the stored login is used, no new one", token, u.token);
    }

    @Test
    public void aLoginTheServerNoLongerKnowsLeadsBackToTheLoginScreen() {
        Store.User u = user("13800138001", "abc123");
        // A token the stub server does not know, saved as a login, so the welcome screen goes to
        // the main screen and the server then refuses it.
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "user_token", "0123456789abcdef");
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "user_account", u.phone);
        host.launch();
        host.advance(2000);
        host.waitFor(MainActivity.class);
        waitForDialog("没有登录");
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        host.waitFor(LoginActivity.class);
        assertEquals(1, host.activities().size());
        assertEquals("", RaldaRoApplication.getInstance().token);
    }

    @Test
    public void backDuringTheWelcomeDelayOpensNoOtherScreen() {
        host.launch();
        // Back comes before the 2000 ms welcome delay ends, and advancing past the delay
        // afterwards must not open any screen.
        host.back();
        host.advance(2000);
        assertTrue(host.activities().isEmpty());
    }
}
