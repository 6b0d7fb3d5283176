package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.personalcenter.MyAccountActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.android.ui.personalcenter.ServicesProtocolActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.stub.server.Json;
import com.raldaro.stub.server.Store;
import com.raldaro.util.ShareLoginUtil;

/**
 * Account jobs: the code the backend replacement "sent" by SMS, the login record the program
 * keeps, and the way to the account screens.
 */
abstract class AccountTestCase extends RaldaRoTestCase {

    /**
     * The code "sent" to the phone for the purpose ("register", "lostpass"), once the program
     * holds the answer to its code request (it keeps the answer as its login record).
     */
    String smsCode(final String phone, final String purpose) {
        host.waitFor(purpose + " code request's answer", () -> loginRecord() != null
                && phone.equals(loginRecord().getMobilePhoneNum()), 3000);
        return server.store().smsCodes.get(purpose + ":" + phone);
    }

    /** The login record the program keeps (null when none). */
    RegisterCodeBean.Token loginRecord() {
        return ShareLoginUtil.getInstance().readLogin(RaldaRoApplication.getInstance());
    }

    /** Types phone and password on the login screen and taps login. */
    void login(String phone, String password) {
        host.type(R.id.et_phone, phone);
        host.type(R.id.et_pwd, password);
        host.click(R.id.btn_login);
    }

    /** Signed in from the launcher, then personal center, showing the user's info. */
    void openPersonalCenter(final Store.User u) {
        startSignedIn(u);
        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
        host.waitFor("the user's info", () -> ("接听号码" + u.mobile).equals(host.text(R.id.tv_phone)), 3000);
    }

    /** Signed in from the launcher, then personal center, then my account, showing the account. */
    void openMyAccount(final Store.User u) {
        openPersonalCenter(u);
        host.click(R.id.tv_personal_center);
        host.waitFor(MyAccountActivity.class);
        host.waitFor("the account", () -> u.phone.equals(host.text(R.id.tv_account)), 3000);
    }

    static String license(String type) {
        return Json.data("licenses.json").getAsJsonObject().get(type).getAsJsonObject().get("zh_cn").getAsString();
    }

    /** Waits for the agreement screen and checks its title and the text it shows; then back. */
    void shows(String title, String type) {
        ServicesProtocolActivity a = host.waitFor(ServicesProtocolActivity.class);
        final WebView web = (WebView) host.view(R.id.web_servies_protocol);
        host.waitFor("agreement text", () -> shadowOf(web).getLastLoadData() != null, 3000);
        assertEquals(title, String.valueOf(a.getTitle()));
        assertEquals(license(type), shadowOf(web).getLastLoadData().data);
        host.back();
    }

    /** The main screen, once its requests are answered. */
    void waitForMain() {
        host.waitFor(MainActivity.class);
        host.settle();
    }
}
