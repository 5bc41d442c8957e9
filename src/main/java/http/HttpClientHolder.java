/*
 * Both call methods build on the shared request helper, so headers are applied the same way, and
 * each returns an unexecuted OkHttp Call that the caller must execute or enqueue.
 */
package http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One OkHttp client built from an HttpClientBuilder; makes GET and text POST calls with headers.
 */
public class HttpClientHolder {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final OkHttpClient client;

    public HttpClientHolder(HttpClientBuilder builder) {
        // Each timeout is taken as milliseconds, and zero means no timeout in OkHttp. A null proxy
        // leaves the choice to OkHttp's default proxy selector.
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .proxy(builder.proxy)
                .build();
    }

    public Call newGetCall(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    public Call newPostCall(String url, Map<String, String> headers, String body) {
        // The body always goes out as UTF-8 plain text, even when the string holds JSON.
        return client.newCall(request(url, headers).post(RequestBody.create(body, TEXT)).build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of the same name, so each map key yields one
                // header. A null map adds no headers.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
