package com.raldaro.android;

import static org.junit.Assert.assertEquals;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.stub.host.Host;
import com.raldaro.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test
    public void loginOpensMain() {
        BackendServer server = BackendServer.start();
        server.reset();
        server.store().addUser("13800138000", "secret1");
        Host host = new Host();
        host.launch();
        host.advance(2100);
        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        host.type(R.id.et_phone, "13800138000");
        host.type(R.id.et_pwd, "secret1");
        host.click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        host.settle();
        System.out.println(host.screen());
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
