/*
 * Starts one ApiServer per JVM and lets tests run the main looper until a condition holds.
 * server() builds it on the host and port taken from ApiConfig.defaultRegion, serving files from
 * stubs/test/apiserver with the app's key string. It records the running HttpServer in a system
 * property, so a copy of this class loaded in another sandbox can find that server and stop it
 * before binding the port again. await() polls under a 15 second limit.
 */
package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.constants.ApiConfig;
import cloud.zentetro.common.R;

/**
 * Test side of the stand-in API server: starts it where the ApiConfig setting points (port 0 is
 * https' 443), and runs the main looper until an answer has arrived.
 */
public class Api {
    /** The JVM-wide record of the server that holds the port. */
    private static final String RUNNING = "apiserver.running";
    /**
     * This sandbox's server. It is null until the first server() call, and stale once another
     * sandbox has put its own server in the property.
     */
    private static ApiServer server;

    /**
     * Each Robolectric sandbox (one per graphics mode or shadow set) has its own copy of this
     * class, while the port is the JVM's: the sandbox that asks takes it over from another.
     */
    public static synchronized ApiServer server() throws Exception {
        // The comparison is by identity: the property holds the HttpServer object itself, so a
        // server started by another copy of this class never equals this copy's http field, and
        // the server is restarted here.
        if (server == null || System.getProperties().get(RUNNING) != server.http) {
            Object running = System.getProperties().get(RUNNING);
            if (running != null) {
                ((HttpServer) running).stop(0);
            }
            int port = ApiConfig.defaultRegion.second == 0 ? 443 : ApiConfig.defaultRegion.second;
            server = new ApiServer(new File("stubs/test/apiserver"),
                    RuntimeEnvironment.getApplication().getString(R.string.api_crypto_key), ApiConfig.defaultRegion.first, port);
            System.getProperties().put(RUNNING, server.http);
        }
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper first, so posted callbacks can make done true, then
        // sleeps 10 ms. After 15 s it fails with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
