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
        Host host = new Host();
        host.launch();
        host.runAndShow(Long.getLong("quiet", 8000), Long.getLong("max", 60000));
    }
}
