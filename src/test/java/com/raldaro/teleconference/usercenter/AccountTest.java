/*
 * Covers the user center's account screens, checked against the test server's stored user. The
 * first test changes the calling number, then runs a table of refused password changes before
 * making a valid one. It checks the Store.User fields, the application's mobilePhoneNum and the
 * saved user_token. The second taps the logout button at the end of the user-center list, then
 * restarts to see that the login screen comes first.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.usercenter.ChangeMobileActivity;
import com.raldaro.teleconference.ui.main.usercenter.ChangePwdActivity;
import com.raldaro.teleconference.util.SpUtil;

import org.junit.Test;

/**
 * The account: the calling number and the password are changed (a new password means a
 * new login), and logging out forgets the stored login.
 */
public class AccountTest extends TeleTestCase {

    @Test
    public void changesTheCallingNumberThenThePasswordWhichAsksForANewLogin() {
        Store.User u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);

        // Row 4 of the user center list opens ChangeMobileActivity, which shows the current phone
        // as the old number.
        clickShownItem(R.id.usercenter_frag_listview, 4);
        host.waitFor(ChangeMobileActivity.class);
        assertEquals(u.phone, host.text(R.id.change_mobile_old));
        // A ten-digit number is refused with the enter_new_number dialog; the eleven-digit one
        // after it is saved.
        host.type(R.id.change_mobile_new, "1391234567");
        host.click(R.id.change_mobile_save);
        waitForDialog(str(R.string.enter_new_number));
        ok();
        host.type(R.id.change_mobile_new, "13912345678");
        host.click(R.id.change_mobile_save);
        host.waitFor(MainActivity.class);
        // The change lands in the stored user's mobile field, while the old number was read from
        // phone; the user center and RaldaRoApplication pick up the new number too.
        assertEquals("13912345678", u.mobile);
        host.waitFor("the new number", () -> "13912345678".equals(host.text(R.id.user_mobile)), 10000);
        assertEquals("13912345678", RaldaRoApplication.getInstance().mobilePhoneNum);

        clickShownItem(R.id.usercenter_frag_listview, 0);
        host.waitFor(ChangePwdActivity.class);
        // Each row holds the old password, the new one, the new one again, and the dialog
        // expected; each row has a single fault: empty old, empty new, a five-character new,
        // 777777, a mismatch, and a wrong old password.
        String[][] refused = {
                {"", "xyz789", "xyz789", str(R.string.enter_old_pwd)},
                {"abc123", "", "", str(R.string.enter_new_pwd)},
                {"abc123", "xyz78", "xyz78", str(R.string.reminder_pwd_1)},
                {"abc123", "777777", "777777", str(R.string.reminder_pwd_2)},
                {"abc123", "xyz789", "xyz788", str(R.string.change_pw_not_match)},
                {"abc124", "xyz789", "xyz789", "原密码错误"},
        };
        for (String[] r : refused) {
            host.type(R.id.enter_old_pwd, r[0]);
            host.type(R.id.enter_new_pwd, r[1]);
            host.type(R.id.enter_new_pwd_again, r[2]);
            host.click(R.id.btn_sure);
            waitForDialog(r[3]);
            ok();
        }
        // None of the refused attempts reached the stored password.
        assertEquals("abc123", u.password);
        host.type(R.id.enter_old_pwd, "abc123");
        host.type(R.id.enter_new_pwd, "xyz789");
        host.type(R.id.enter_new_pwd_again, "xyz789");
        host.click(R.id.btn_sure);
        // A successful change ends the session: LoginActivity opens, the server token is emptied,
        // and the saved user_token is blank.
        host.waitFor(LoginActivity.class);
        assertEquals("xyz789", u.password);
        assertEquals("", u.token);
        assertEquals("", SpUtil.readSPByKey(host.top(), "user_token"));
    }

    @Test
    public void logsOutAndTheNextStartAsksForTheLogin() {
        Store.User u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        // The logout button is under the list.
        ListView list = shown(R.id.usercenter_frag_listview);
        // The logout button sits in the list's last row, so the list is moved there first; a
        // ListView only builds row views for rows on screen.
        list.setSelection(list.getCount() - 1);
        host.idle();
        row(R.id.usercenter_frag_listview, list.getCount() - 1).findViewById(R.id.btn_logout).performClick();
        host.idle();
        host.waitFor(LoginActivity.class);
        assertEquals(str(R.string.successfully_logged_out), host.toast());
        // The server-side token is waited on separately from the change of screen.
        host.waitFor("the logout", () -> u.token.isEmpty(), 10000);
        // The password field on the login screen starts empty after logout.
        assertEquals("", host.text(R.id.input_pwd));

        closeProgram();
        host.launch();
        // After a restart and advancing by 2000, LoginActivity is the only activity, so no stored
        // login took the user past it.
        host.advance(2000);
        host.waitFor(LoginActivity.class);
        assertTrue(host.activities().size() == 1);
    }
}
