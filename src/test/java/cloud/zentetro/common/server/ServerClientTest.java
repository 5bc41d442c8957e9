/*
 * Tests the server client and its response handler against the local server that Api.server()
 * starts before each test. Every callback comes through collect(), which asserts that it runs on
 * the main thread and appends the success flag, code, parsed data and raw content to the shared
 * results list. Requests finish asynchronously, so the tests poll that list with Api.await. The
 * cases are a parsed JSON post and form post, a transport failure and an HTTP failure, and one
 * error code for each kind of bad response.
 */
package cloud.zentetro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.Api;
import app.constants.ApiConfig;
import crypto.CryptoUtil;
import model.ServerResult;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import response.BaseResponse;
import version.VersionResult;

@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {success, code, data, content}; the callback's iv argument is not kept.
     * handle() clears the list before each of its cases.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Api.server();
    }

    private <T extends BaseResponse> ResultCallback<T> collect() {
        return (success, code, data, content, iv) -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            results.add(new Object[]{success, code, data, content});
        };
    }

    /**
     * Builds an absolute URL for path under ApiConfig.defaultRegion.
     */
    private String url(String path) {
        return ServerUrlBuilder.buildUrl(ApiConfig.defaultRegion, path);
    }

    @Test
    public void encryptedPostAndFormGetAreAnsweredAndParsed() throws Exception {
        ServerClient client = ServerClient.getInstance(context);
        client.postJsonAsync(url("api/servers"), collect(), ServerResult.class, Collections.emptyMap());
        Api.await(() -> results.size() == 1);
        assertEquals(true, results.get(0)[0]);
        assertEquals(0, results.get(0)[1]);
        ServerResult servers = (ServerResult) results.get(0)[2];
        assertEquals("US", servers.getServers().get(0).getRegionCode());
        assertEquals(Collections.singletonList("localhost"), servers.getHosts());

        client.postFormAsync(url("api/version"), collect(), VersionResult.class, Collections.emptyMap());
        Api.await(() -> results.size() == 2);
        assertEquals(2, ((VersionResult) results.get(1)[2]).getVersionInfo().getSuggestVersionCode());
    }

    @Test
    public void transportAndHttpErrorsGiveTheirCodes() throws Exception {
        // Binds an ephemeral port and closes the socket at once, so the port is most likely free
        // and a connection to it is refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ServerClient client = ServerClient.getInstance(context);
        client.postJsonAsync(ServerUrlBuilder.buildUrl(new Pair<>("localhost", closed), "api/servers"), collect(), ServerResult.class, Collections.emptyMap());
        // A path the server does not serve, expected back as HTTP 404.
        client.postJsonAsync(url("api/nothing"), collect(), ServerResult.class, Collections.emptyMap());
        Api.await(() -> results.size() == 2);
        List<Integer> codes = new ArrayList<>();
        for (Object[] result : results) {
            assertEquals(false, result[0]);
            codes.add((Integer) result[1]);
        }
        // The two requests run concurrently and may finish in either order, so the codes are
        // sorted before comparing: -11 for the refused connection and 404 for the missing path.
        Collections.sort(codes);
        assertEquals(List.of(-11, 404), codes);
    }

    /**
     * Builds a 200 response whose body is used exactly as given and whose Enciv header carries the
     * IV.
     */
    private static Response response(String body, String iv) {
        return new Response.Builder().request(new Request.Builder().url("https://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").header("Enciv", iv)
                .body(ResponseBody.create(body, null)).build();
    }

    /**
     * Runs one response through ResponseHandler and returns its code. Every case here must fail
     * with null data. Clearing results first makes index 0 this call's result.
     */
    private int handle(Context ctx, Response response) throws Exception {
        results.clear();
        ResponseHandler.handleResponse(ctx, "u", collect(), response, BaseResponse.class);
        Api.await(() -> results.size() == 1);
        assertFalse((Boolean) results.get(0)[0]);
        assertNull(results.get(0)[2]);
        return (Integer) results.get(0)[1];
    }

    @Test
    public void responseHandlerErrorCodes() throws Exception {
        // The same IV goes into the header and into the encryption, so the handler can decrypt the
        // body.
        String iv = "0123456789abcdef";
        // Each case isolates one failure. -12 is a null context and -13 a null response. -14 is a
        // body that is not ciphertext. -15 is ciphertext of JSON null, and -16 is ciphertext of
        // [1], which does not parse as BaseResponse. A non-200 status is passed through as its own
        // code, here 503.
        assertEquals(-12, handle(null, response("", iv)));
        assertEquals(-13, handle(context, null));
        assertEquals(-14, handle(context, response("not encrypted", iv)));
        assertEquals(-15, handle(context, response(CryptoUtil.encrypt(context, "null", iv), iv)));
        assertEquals(-16, handle(context, response(CryptoUtil.encrypt(context, "[1]", iv), iv)));
        assertEquals(503, handle(context, response("", iv).newBuilder().code(503).build()));
    }
}
