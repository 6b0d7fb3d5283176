package com.raldaro.android;

import static org.junit.Assert.assertEquals;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;

import org.junit.Test;

public class LoginFlowTest extends RaldaRoTestCase {

    @Test
    public void loginOpensMain() {
        user("13800138000", "secret1");
        host.launch();
        host.advance(2100);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        host.type(R.id.et_phone, "13800138000");
        host.type(R.id.et_pwd, "secret1");
        host.click(R.id.btn_login);
        host.waitFor(MainActivity.class);
    }

    @Test
    public void signedInStartsAtMain() {
        startSignedIn(user("13800138001", "secret1"));
        System.out.println(host.screen());
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
