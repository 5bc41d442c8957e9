/*
 * Runs ReceiptChecker.check against Api's local test server after pointing ApiConfig.defaultRegion
 * at a port with no listener, and records each callback as an event. The test expects an error,
 * then a retry, then success with code 1 and a 16-character nonce. tearDown puts back the shared
 * static region, so later tests are unaffected.
 */
package receipt;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.Api;
import app.constants.ApiConfig;
import cloud.zentetro.common.server.ServerCallback;
import repository.ServerRepository;
import response.CheckResponse;

@RunWith(RobolectricTestRunner.class)
public class ReceiptCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Pair<String, Integer> defaultRegion = ApiConfig.defaultRegion;
    private final List<String> events = new ArrayList<>();
    private CheckResponse answer;

    @After
    public void tearDown() {
        ApiConfig.defaultRegion = defaultRegion;
    }

    private ServerCallback<CheckResponse> callback() {
        return new ServerCallback<CheckResponse>() {
            @Override
            public void onError(int code) {
                events.add("error " + code);
            }

            @Override
            public void onSuccess(CheckResponse data) {
                answer = data;
                events.add("success");
            }

            @Override
            public void onRetry() {
                events.add("retry");
            }
        };
    }

    @Test
    public void checkFallsBackEchoesTheNonceAndIsRefused() throws Exception {
        Api.server();
        ServerRepository repository = ServerRepository.getInstance(context);
        // Waits until the repository holds a primary result, so the server list is ready before
        // the check starts.
        Api.await(() -> repository.getPrimaryResult() != null);
        // Port 0 picks a free port, and closing the socket at once leaves no listener there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.defaultRegion = new Pair<>("localhost", socket.getLocalPort());
        }
        Map<String, String> params = Map.of("sku", "vip_month", "token", "t-1");
        ReceiptChecker.check(context, params, callback());
        // Only one check at a time.
        ReceiptChecker.check(context, params, callback());
        // The second call adds no events of its own: the list holds exactly one error, one retry
        // and one success.
        Api.await(() -> events.contains("success"));
        assertEquals(List.of("error -200", "retry", "success"), events);
        // The stand-in knows no valid purchase.
        assertEquals(1, answer.getCode());
        assertEquals(16, answer.getNonce().length());
    }
}
