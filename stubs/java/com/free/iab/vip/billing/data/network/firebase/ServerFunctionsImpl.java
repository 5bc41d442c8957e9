// Stand-in for the purchase server's functions (a Firebase Functions backend, not rebuilt): it
// verifies no purchase, so every answer is an empty subscription list (unpaid); only a test's own
// call (addSubscriptionForTest) puts a subscription in its answers.
package com.free.iab.vip.billing.data.network.firebase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerFunctionsImpl implements FirebaseFunctions {
    private static final ServerFunctionsImpl INSTANCE = new ServerFunctionsImpl();
    private static final List<Map<String, Object>> subscriptions = new ArrayList<>();

    public static ServerFunctionsImpl getInstance() {
        return INSTANCE;
    }

    /** Test hook: the server reports this subscription for the user from now on. */
    public static synchronized void addSubscriptionForTest(String sku, String token) {
        Map<String, Object> item = new HashMap<>();
        item.put("sku", sku);
        item.put("token", token);
        subscriptions.add(item);
    }

    /** Test hook: back to no subscriptions. */
    public static synchronized void resetForTest() {
        subscriptions.clear();
    }

    @Override
    public void call(String name, Map<String, Object> data, Callback callback) {
        Map<String, Object> result = new HashMap<>();
        synchronized (ServerFunctionsImpl.class) {
            result.put("subscriptions", new ArrayList<>(subscriptions));
        }
        callback.onResult(result);
    }
}
