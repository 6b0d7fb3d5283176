package com.raldaro.android.unstarted;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.stub.server.Store;
import com.raldaro.util.ShareLoginUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;

/**
 * The screens nothing in the program starts: the host starts each by an explicit intent. Helpers
 * for the state the phone is in (the login record an earlier session left) and for the test
 * screens, which answer each tap with a toast of the server's message.
 */
abstract class UnstartedTestCase extends RaldaRoTestCase {

    /** The explicit intent the host starts a screen with. */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The login record an earlier session of the user left on this phone, with that token. */
    void loginRecord(Store.User u, String token) {
        RegisterCodeBean.Token login = new RegisterCodeBean.Token();
        login.setToken(token);
        login.setCustomer_id(u.customerId);
        login.setCustomer_type(u.customerType);
        login.setMobile(u.mobile);
        login.setMobilePhoneNum(u.phone);
        login.setLastTime(new Date(System.currentTimeMillis()));
        ShareLoginUtil.getInstance().saveLogin(RaldaRoApplication.getInstance(), login);
    }

    /** The user is signed in on this phone (a current login record). */
    Store.User signedIn(Store.User u) {
        u.token = server.store().newToken();
        loginRecord(u, u.token);
        return u;
    }

    /** A user with a stored role: keyValues are profile entries. */
    Store.User role(String phone, String type, Object... keyValues) {
        Store.User u = user(phone, "secret1");
        u.customerType = type;
        for (int i = 0; i < keyValues.length; i += 2) {
            u.profile.put((String) keyValues[i], keyValues[i + 1]);
        }
        return u;
    }

    /** Taps the button and waits until the screen has toasted that many answers. */
    void tapAndWait(int button, int answers) {
        ShadowToast.reset();
        host.click(button);
        host.waitFor(answers + " answer(s) toasted", () -> ShadowToast.shownToastCount() >= answers, 5000);
        host.idle();
    }

    /** Taps the button; the screen toasts one answer, which is returned. */
    String answer(int button) {
        tapAndWait(button, 1);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the toolbar's navigation arrow of the screen on top. */
    void navigateUp() {
        Toolbar toolbar = (Toolbar) host.view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        host.idle();
    }

    static void toasted(String text) {
        assertTrue("no toast \"" + text + "\"", ShadowToast.showedToast(text));
    }
}
