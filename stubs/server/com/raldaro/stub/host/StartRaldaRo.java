package com.raldaro.stub.host;

import com.raldaro.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of RaldaRo under the host stand-in: the backend replacement, then the program the way
 * a phone starts it (its Application, then its launcher activity), printing what each screen shows
 * until it settles. Run by stubs/host/start.sh (not by the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRaldaRo {

    @Test
    public void start() {
        BackendServer server = BackendServer.start();
        System.out.println("backend replacement on 127.0.0.1:" + server.getPort());
        // -Dusers=phone:password,... registers users in the backend replacement first.
        for (String user : System.getProperty("users", "").split(",")) {
            if (user.contains(":")) {
                server.store().addUser(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
            }
        }
        Host host = new Host();
        host.launch();
        // -Dsteps="tap id; type id text; ..." acts as the person holding the phone.
        host.play(System.getProperty("steps", ""), Long.getLong("quiet", 8000), 60000);
    }
}
