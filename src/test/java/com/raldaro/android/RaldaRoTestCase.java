package com.raldaro.android;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpInvoke;
import com.raldaro.stub.host.Host;
import com.raldaro.stub.server.BackendServer;
import com.raldaro.stub.server.Store;
import com.raldaro.util.ShareLoginUtil;
import com.raldaro.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;

/**
 * RaldaRo's tests: the backend replacement with nothing stored, and the host stand-in that starts
 * the program as a phone does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RaldaRoTestCase {

    protected BackendServer server;
    protected Host host;

    @Before
    public void startServerAndHost() {
        server = BackendServer.start();
        server.reset();
        // A new process: what the program keeps in static fields starts afresh.
        HttpInvoke.isCancelNet = false;
        host = new Host();
    }

    @After
    public void endProgram() {
        host.finishAll();
    }

    /** A user the server knows (registered through the server's own rules). */
    protected Store.User user(String phone, String password) {
        return server.store().addUser(phone, password);
    }

    /**
     * The state a user is in after an earlier login on this phone: the guide was seen and the
     * login record holds a valid token. Then the program starts from its launcher, shows its
     * advert, and reaches the main screen.
     */
    protected MainActivity startSignedIn(Store.User u) {
        u.token = server.store().newToken();
        RegisterCodeBean.Token login = new RegisterCodeBean.Token();
        login.setToken(u.token);
        login.setCustomer_id(u.customerId);
        login.setCustomer_type(u.customerType);
        login.setMobile(u.mobile);
        login.setMobilePhoneNum(u.phone);
        login.setLastTime(new Date(System.currentTimeMillis()));
        RaldaRoApplication app = RaldaRoApplication.getInstance();
        ShareLoginUtil.getInstance().saveLogin(app, login);
        SpUtil.writeSPByKey(app, "Splach_Flags", "1");
        host.launch();
        host.advance(2000);
        host.settle();
        host.advance(5000);
        MainActivity main = host.waitFor(MainActivity.class);
        host.settle();
        return main;
    }
}
