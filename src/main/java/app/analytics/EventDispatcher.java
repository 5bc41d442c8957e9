/*
 * Queues analytics events onto a reporter thread pool and forwards them to the shared Analytics
 * instance. Bundle events pass through as given. Map events are first converted to a Bundle, and
 * spaces in the name, the keys and string values become underscores. Sends are serialised by
 * locking on the class.
 */
package app.analytics;

import android.os.Bundle;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.ThreadPools;

import java.util.Map;

public class EventDispatcher {

    public static void runOnBackground(Runnable ru) {
        try {
            // Only a failure of execute itself is caught and logged here; an exception thrown by
            // the task surfaces on the pool thread.
            ThreadPools.getReporterPool().execute(ru);
        } catch (Exception e) {
            AppLogger.logError("something error", e);
        }
    }

    private static String sanitizeName(String key) {
        if (key == null) {
            return "";
        }
        return key.replace(" ", "_");
    }

    private static void sendEvent(String eventName, Bundle params) {
        synchronized (EventDispatcher.class) {
            Analytics.getInstance().logEvent(eventName, params);
        }
    }

    private static void sendMapEvent(String eventName, Map params) {
        synchronized (EventDispatcher.class) {
            String sanitizedName = sanitizeName(eventName);
            Bundle bundle = toBundle(params);
            Analytics.getInstance().logEvent(sanitizedName, bundle);
        }
    }

    private static Bundle toBundle(Map<String, Object> map) {
        if (map == null) {
            // A null map yields null, which logEvent replaces with an empty bundle, so the event
            // still carries the common parameters.
            return null;
        }
        Bundle result = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            final Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            String key = sanitizeName(entry.getKey());
            if (value instanceof String) {
                result.putString(key, sanitizeName((String) value));
            } else if (value instanceof Number) {
                // Numbers are truncated to int and sent as text: 3.9 becomes "3", and 5000000000L
                // wraps to "705032704".
                String s = "" + ((Number) value).intValue();
                result.putString(key, s);
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else {
                AppLogger.logDebug("not support type");
            }
        }
        return result;
    }

    public static void logBundleEvent(String eventName, Bundle params) {
        runOnBackground(() -> sendEvent(eventName, params));
    }

    public static void logSimpleEvent(String eventName) {
        logMapEvent(eventName, null);
    }

    public static void logMapEvent(String eventName, Map<String, Object> params) {
        runOnBackground(() -> sendMapEvent(eventName, params));
    }
}
