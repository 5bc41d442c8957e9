/*
 * Wraps a single link string, built either from a map entry under the url key or from JSON parsed
 * by Gson. A missing or non-string entry and malformed JSON both yield null.
 */
package com.free.iab.vip.billing.data;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class SubscriptionUrl {
    public final String link;

    public SubscriptionUrl(String link) {
        this.link = link;
    }

    private static final String URL_KEY = "url";

    @Nullable
    public static SubscriptionUrl fromMap(Map<String, Object> map) {
        Object value = map.get(URL_KEY);
        if (value instanceof  String) {
            String url = (String) value;
            return new SubscriptionUrl(url);
        }
        return null;
    }

    @Nullable
    public static SubscriptionUrl fromJson(String jsonData) {
        Gson gson = new Gson();
        try {
            // Gson matches JSON keys to field names, so this reads a key called link, not the url
            // key that fromMap uses.
            SubscriptionUrl subscriptionUrl = gson.fromJson(jsonData, SubscriptionUrl.class);
            return subscriptionUrl;
        } catch (JsonSyntaxException jsonSyntaxException) {
            return null;
        }
    }
}
