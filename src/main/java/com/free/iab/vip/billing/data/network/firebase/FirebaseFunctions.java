package com.free.iab.vip.billing.data.network.firebase;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The purchase server's callable functions.
 */
public interface FirebaseFunctions {
    /**
     * These strings are the function names the server is called by; changing one calls a different
     * function.
     */
    String SUBSCRIPTION_STATUS = "subscription_status";
    String REGISTER_PURCHASE = "subscription_register";
    String TRANSFER_PURCHASE = "subscription_transfer";
    String SUBSCRIBE = "subscription_subscribe";
    String CANCEL = "subscription_cancel";

    interface Callback {
        /**
         * The function's answer, or null when the call failed. An answer holds "subscriptions",
         * a list of maps with "sku", "token" and "purchased", and may hold "primary" and
         * "secondary", each a map with a "url".
         */
        void onResult(@Nullable Map<String, Object> data);
    }

    /**
     * Answers through callback, with null when the call failed.
     */
    void call(String name, Map<String, Object> data, Callback callback);
}
