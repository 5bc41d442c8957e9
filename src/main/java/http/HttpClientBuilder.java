package http;

import java.net.Proxy;

/**
 * Settings of an HttpClientHolder: timeouts in milliseconds and an optional proxy.
 */
public class HttpClientBuilder {
    /**
     * Zero, the default, means no timeout in OkHttp.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    /**
     * Null leaves OkHttp to use its proxy selector.
     */
    public Proxy proxy;
}
