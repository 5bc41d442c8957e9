package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.constants.ApiConfig;
import cloud.zentetro.common.R;

/**
 * Test side of the stand-in API server: starts it once where the ApiConfig setting points (port 0
 * is https' 443), and runs the main looper until an answer has arrived.
 */
public class Api {
    private static ApiServer server;

    public static synchronized ApiServer server() throws Exception {
        // Built once and shared by every test in the run; synchronized so two callers can't create
        // two servers.
        if (server == null) {
            // A port of 0 in ApiConfig means https' default port.
            int port = ApiConfig.defaultRegion.second == 0 ? 443 : ApiConfig.defaultRegion.second;
            server = new ApiServer(new File("stubs/test/apiserver"),
                    RuntimeEnvironment.getApplication().getString(R.string.api_crypto_key), ApiConfig.defaultRegion.first, port);
        }
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            // Runs the work posted to the main thread, where answers arrive. Without it the
            // condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
