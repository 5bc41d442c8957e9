/*
 * Builds an https URL from a host and port pair and a path, or returns an empty string when there
 * is no host.
 */
package cloud.zentetro.common.server;

import android.text.TextUtils;
import android.util.Pair;

import okhttp3.HttpUrl;

/**
 * 生成服务器url.
 */
public class ServerUrlBuilder {

    public static final int DEFAULT_PORT = 0;

    public static String buildUrl(Pair<String, Integer> hostPort, String path) {
        if (hostPort == null || TextUtils.isEmpty(hostPort.first)) {
            return "";
        }
        // A port of 0 means no port: the URL has no port part, so the https default of 443
        // applies. Any other value is written into the URL.
        if (hostPort.second == DEFAULT_PORT) {
            return new HttpUrl.Builder().scheme("https").host(hostPort.first).addPathSegments(path).build().toString();
        }
        return new HttpUrl.Builder().scheme("https").host(hostPort.first).port(hostPort.second).addPathSegments(path).build().toString();
    }
}
