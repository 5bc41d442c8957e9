/*
 * Collects header names, header values and MIME constants, plus static factories that each return
 * a new mutable HashMap of request headers, so a caller can add entries without affecting other
 * requests. It also builds an OAuth client-credentials request, made of a Basic Authorization
 * header and a form-encoded body, and checks a MIME type against a pattern.
 */
package com.nornera.android.core.communication.util;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;

public final class HttpHeaders
{

    /**
     * Private, so the class is used only through its static members.
     */
    private HttpHeaders()
    {
        ;
    }

    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ACCEPT = "Accept";

    public static final String VALUE_NO_CACHE = "no-cache";
    public static final String VALUE_NO_STORE = "no-store";

    public static final String MIME_PLAIN_TEXT = "text/plain";
    public static final String MIME_JSON = "application/json";
    public static final String MIME_HTML = "text/html";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static HashMap<String, String> acceptAnyHeaders()
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(HEADER_ACCEPT, "*/*");
        return headers;
    }

    public static HashMap<String, String> browserHeaders(Context context)
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(HttpHeaders.HEADER_ACCEPT, HttpHeaders.MIME_HTML);
        headers.put("User-Agent",
                    UserAgentProvider.getUserAgent(context));
        return headers;
    }

    public static HashMap<String, String> jsonHeaders()
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(HEADER_ACCEPT, MIME_JSON);
        return headers;
    }

    public static HashMap<String, String> basicAuthHeaders(String clientId, String clientSecret)
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The credentials are joined as id:secret and Base64-encoded without line breaks; for id a
        // and secret b the value is Basic YTpi.
        headers.put("Authorization",
                "Basic "
                        + Base64.encodeToString((clientId + ":" + clientSecret).getBytes(), Base64.NO_WRAP));
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        return headers;

    }

    /**
     * Form body to send with basicAuthHeaders, whose Content-Type declares this form encoding.
     */
    public static String clientCredentialsBody()
    {
        return "grant_type=client_credentials";
    }

    public static boolean matchesMimeType(String regex, String mimeType)
    {
        if (regex == null || regex.equals("*/*"))
        {
            return true;
        }
        if (mimeType == null)
        {
            return false;
        }
        String[] mimeSplitted = regex.split("/");
        String[] contentTypeSplitted = mimeType.split("/");

        return contentTypeSplitted[0].matches(mimeSplitted[0]) &&
                contentTypeSplitted[1].matches(mimeSplitted[1]);
    }

}
