package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Account jobs: what a user reads from the SMS (the backend replacement's log), the login record
 * the program keeps, and the way to the account screens.
 */
abstract class AccountTestCase extends RaldaRoTestCase {

    /** The last code "sent" to the phone for the purpose ("register", "lostpass"). */
    String smsCode(String phone, String purpose) {
        Pattern p = Pattern.compile("SMS to " + phone + " \\(" + purpose + "\\): (\\d{6})");
        String code = null;
        List<String> log = server.getLog();
        for (String line : log) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        assertTrue("no " + purpose + " SMS to " + phone + " in " + log, code != null);
        return code;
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

    /** Signed in from the launcher, then personal center. */
    PersonalCenterActivity openPersonalCenter(Store.User u) {
        startSignedIn(u);
        host.menu(R.id.menu_action_personal_center);
        PersonalCenterActivity pc = host.waitFor(PersonalCenterActivity.class);
        host.settle();
        return pc;
    }

    /** Signed in from the launcher, then personal center, then my account. */
    MyAccountActivity openMyAccount(Store.User u) {
        openPersonalCenter(u);
        host.click(R.id.tv_personal_center);
        MyAccountActivity a = host.waitFor(MyAccountActivity.class);
        host.settle();
        return a;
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

    MainActivity waitForMain() {
        MainActivity main = host.waitFor(MainActivity.class);
        host.settle();
        return main;
    }
}
