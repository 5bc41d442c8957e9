/*
 * Holds an HTTP method code and a URL for a request and lets callers rewrite the URL in place.
 * format() substitutes arguments into the URL, buildUrl() replaces it with the output of a lazily
 * created UrlBuilder, and getMethodName() turns the code into a verb.
 */
package com.nornera.android.core.communication.util;

public final class RequestBuilder
{

    // ==========================================
    // Public Static Attributes
    // ==========================================

    public static final int METHOD_GET = 0;
    /**
     * Codes 2 and 3 are written as literals for PUT and DELETE in put(), delete() and
     * getMethodName().
     */
    public static final int METHOD_POST = 1;

    // ==========================================
    // Private Attributes
    // ==========================================

    private String url;
    private final int method;

    private UrlBuilder uriBuilder;

    /**
     * Creates the UrlBuilder from the URL current at the first call and reuses it afterwards, so
     * later format() or setUrl() changes do not reach it.
     */
    private UrlBuilder getUrlBuilder()
    {
        if (uriBuilder == null)
            uriBuilder = new UrlBuilder(url);
        return uriBuilder;
    }

    public static RequestBuilder delete(String url)
    {
        return new RequestBuilder(3, url);
    }

    public static RequestBuilder get(String url)
    {
        return new RequestBuilder(METHOD_GET, url);
    }

    public static RequestBuilder post(String url)
    {
        return new RequestBuilder(METHOD_POST, url);
    }

    public static RequestBuilder put(String url)
    {
        return new RequestBuilder(2, url);
    }

    public RequestBuilder buildUrl()
    {
        url = getUrlBuilder().toString();
        return this;
    }

    public RequestBuilder format(Object... params)
    {
        // The URL itself is the format pattern; for example, users/%s with 42 gives users/42.
        url = String.format(url, params);
        return this;
    }

    public RequestBuilder(final int method, final String url)
    {
        this.method = method;
        this.url = url;
    }

    public String getMethodName()
    {
        switch (method)
        {
            case METHOD_GET:
                return "GET";
            case 3:
                return "DELETE";
            case METHOD_POST:
                return "POST";
            case 2:
                return "PUT";
            default:
                return "GET";
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Copies only the method and the URL; the copy builds its own UrlBuilder on demand.
     */
    public RequestBuilder(RequestBuilder requestBackup)
    {
        this.method = requestBackup.method;
        this.url = requestBackup.url;
    }

}
