package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/**
 * A token the server no longer knows (code 71003) sends the user back to login, and signing
 * in again works.
 */
public class TokenExpiredTest extends AccountTestCase {

    @Test
    public void expiredTokenLeadsBackToLogin() {
        Store.User u = user("13300133000", "secret1");
        startSignedIn(u);
        // Signed in on another phone: this phone's token ends.
        u.token = server.store().newToken();

        host.menu(R.id.menu_action_personal_center);
        host.waitFor(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", host.toast());
        assertEquals("", RaldaRoApplication.getInstance().getToken());
        for (Activity a : host.activities()) {
            assertFalse(a instanceof PersonalCenterActivity);
        }

        login("13300133000", "secret1");
        waitForMain();
        assertEquals(u.token, RaldaRoApplication.getInstance().getToken());
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.waitFor("the user's info", () -> ("接听号码" + u.mobile).equals(host.text(R.id.tv_phone)), 3000);
    }
}
