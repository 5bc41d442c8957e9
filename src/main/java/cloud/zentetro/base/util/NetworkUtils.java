package cloud.zentetro.base.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Connection checks: an asynchronous GET whose result reaches the callback on the main thread.
 */
public class NetworkUtils {
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_OK = 2;

    /**
     * One shared client for all probes: 10 s to connect and 10 s for each read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public interface ProbeCallback {
        /**
         * @param status STATUS_OK for a 2xx answer, else STATUS_FAIL
         * @param millis how long the request took
         */
        void onResult(int status, long millis);
    }

    public static void probe(String url, ProbeCallback callback) {
        // Each probe gets its own thread, because execute blocks.
        new Thread(() -> {
            long start = System.currentTimeMillis();
            int status = STATUS_FAIL;
            // try-with-resources closes the response, which releases the connection.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    status = STATUS_OK;
                }
            } catch (Exception e) {
                AppLogger.logDebug("probe failed: " + e);
            }
            // Copied into an effectively final local so the lambda can capture it.
            int result = status;
            // Failures are timed too; a connect timeout reports about 10000 ms.
            long millis = System.currentTimeMillis() - start;
            ThreadUtil.runOnMainThread(() -> callback.onResult(result, millis));
        }).start();
    }

    public static void checkConnection(String url, ProbeCallback callback) {
        probe(url, callback);
    }
}
