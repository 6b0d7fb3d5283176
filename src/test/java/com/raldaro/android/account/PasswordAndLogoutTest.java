/*
 * Each test starts from a stored user who is already signed in. The first test changes the
 * password on ChangePwdActivity, where a mismatch is caught locally and a wrong old password by
 * the server. Success sends the user to the login screen, where only the new password works. The
 * second logs out and checks that the store no longer knows the old token.
 */
package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.personalcenter.ChangePwdActivity;
import com.raldaro.android.ui.personalcenter.LearnMoreActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/**
 * After a password change the old password no longer signs in; after logout the old token
 * no longer works.
 */
public class PasswordAndLogoutTest extends AccountTestCase {

    @Test
    public void changesPassword() {
        Store.User u = user("13400134000", "oldpass1");
        openMyAccount(u);
        host.click(R.id.tv_to_change_pwd);
        host.waitFor(ChangePwdActivity.class);
        host.type(R.id.et_input_oldpwd, "oldpass1");
        host.type(R.id.et_input_newpwd, "newpass1");
        host.type(R.id.et_input_newpwd2, "newpass2");
        host.menu(R.id.menu_action_save);
        assertEquals("确认密码必须和新密码一样！", host.toast());

        // Only the old password and the confirmation are retyped. The new-password field still
        // holds "newpass1".
        host.type(R.id.et_input_oldpwd, "badpass1");
        host.type(R.id.et_input_newpwd2, "newpass1");
        host.menu(R.id.menu_action_save);
        host.waitFor("the refusal", () -> "旧密码错误".equals(host.toast()), 3000);
        // After the server refuses the wrong old password, the stored password is still unchanged.
        assertEquals("oldpass1", u.password);

        host.type(R.id.et_input_oldpwd, "oldpass1");
        host.menu(R.id.menu_action_save);
        host.waitFor(LoginActivity.class);
        assertEquals("newpass1", u.password);

        login("13400134000", "oldpass1");
        host.waitFor("the refusal", () -> "手机号或密码错误".equals(host.toast()), 3000);
        login("13400134000", "newpass1");
        waitForMain();
    }

    @Test
    public void logoutEndsTheToken() {
        Store.User u = user("13400134001", "secret1");
        openPersonalCenter(u);
        // The token is kept here so the store can be asked about it after logout.
        String token = u.token;
        host.click(R.id.tv_learn_more);
        host.waitFor(LearnMoreActivity.class);
        host.click(R.id.btn_exit_login);
        host.waitFor(LoginActivity.class);
        // After logout the application's token is an empty string, not null.
        assertEquals("", RaldaRoApplication.getInstance().getToken());
        assertNull(server.store().userByToken(token));
    }
}
