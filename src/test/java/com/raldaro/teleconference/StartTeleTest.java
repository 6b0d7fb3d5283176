package com.raldaro.teleconference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldaro.stub.host.Host;
import com.raldaro.stub.server.BackendServer;
import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.WelcomeActivity;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The teleconference program starts as the host starts it, against the backend replacement: the
 * welcome screen, then login; a registered user logs in and reaches the four-tab main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTeleTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc123";

    private BackendServer server;
    private Host host;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        server.store().addUser(PHONE, PASSWORD);
        host = new Host();
    }

    @Test
    public void runsItsOwnApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RaldaRoApplication);
        assertEquals("com.raldaro.teleconference.android.phone", RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void welcomeThenLoginThenMainScreen() {
        host.launch();
        host.top(WelcomeActivity.class);
        assertFalse(host.top().getActionBar().isShowing());

        // No login is stored: after the welcome delay the login screen comes.
        host.waitFor(LoginActivity.class);
        assertTrue(server.getLog().toString().contains("tele device active"));

        host.type(R.id.input_phone, PHONE);
        host.type(R.id.input_pwd, PASSWORD);
        host.click(R.id.btn_login);
        MainActivity main = host.waitFor(MainActivity.class);

        // The server issued a token, and the program keeps it as its login.
        Store.User user = server.store().user(PHONE);
        assertFalse(user.token.isEmpty());
        assertEquals(user.token, RaldaRoApplication.getInstance().token);
        assertEquals(user.token, SpUtil.readSPByKey(main, "user_token"));
        assertEquals(PHONE, RaldaRoApplication.getInstance().userAcount);

        // Four tabs, the meetings tab shown first.
        RadioGroup tabs = (RadioGroup) host.view(R.id.mainActivity_radioGroup);
        assertEquals(4, tabs.getChildCount());
        assertEquals("会议", ((RadioButton) host.view(R.id.meetings_rdo)).getText().toString());
        assertEquals("充值", ((RadioButton) host.view(R.id.recharge_rdo)).getText().toString());
        assertEquals("联系人", ((RadioButton) host.view(R.id.contact_rdo)).getText().toString());
        assertEquals("我的", ((RadioButton) host.view(R.id.usercenter_rdo)).getText().toString());
        assertEquals(R.id.meetings_rdo, tabs.getCheckedRadioButtonId());
        assertEquals("会议", host.text(R.id.actionbar_title));

        // The customer-service button dials the hotline.
        host.click(R.id.called_rgkf);
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.customer_service_phone), dial.getDataString());

        // The user center (added with the main screen) has asked the server for the profile.
        host.waitFor("the profile", () -> PHONE.equals(host.text(R.id.user_mobile)), 10000);

        // Login is not asked again: the welcome screen went away and is not under the main one.
        assertEquals(1, host.activities().size());
    }
}
