package start;

import java.nio.file.Path;

import front.FrontServer;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.conf.HostSettings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the front-machine stand-in on a free local port over the example's data file, and sets up
 * the host as the example does, with both bank logins pointing at that port.
 */
public abstract class FrontTestBase {
    protected FrontServer front;

    @BeforeEach
    void startFront() throws Exception {
        front = new FrontServer(Path.of("example/bank-data.txt"));
        front.start(0);
        EBContext.setContext(new EBContext());
        Main.init(Path.of("example/settings.properties"));
        HostSettings.set("login.ccb1.front", "http://127.0.0.1:" + front.port() + "/");
        HostSettings.set("login.ccbdc1.front", "http://127.0.0.1:" + front.port() + "/");
        EBContext.initParameter();
    }

    @AfterEach
    void stopFront() {
        front.stop();
    }
}
