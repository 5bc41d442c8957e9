/*
 * Builds page events that carry an item, the current page state and an action code, and hands them
 * to EventDispatcher for background sending. A separate event records the chosen language.
 */
package app.analytics;

import android.os.Bundle;

public class PageEventLogger {
    /**
     * This is 0 until setPageState is first called, then 1 outside the page and 2 inside. It is
     * read when an event is built, not when it is sent.
     */
    private static int pageState;
    
    public static void logPageItemImpression(int pageItem) {
        Bundle params = new Bundle();
        params.putInt("key_page_item", pageItem);
        params.putInt("key_page_state", pageState);
        params.putInt("key_item_action", 2);
        EventDispatcher.logBundleEvent("event_page", params);
    }

    /**
     * Builds the same bundle as logPageItemActionCode and sends the caller's code unchanged, while
     * the impression and click helpers fix it at 2 and 1.
     */
    public static void logPageItemAction(int pageItem, int method) {
        Bundle params = new Bundle();
        params.putInt("key_page_item", pageItem);
        params.putInt("key_page_state", pageState);
        params.putInt("key_item_action", method);
        EventDispatcher.logBundleEvent("event_page", params);
    }

    public static void logPageItemClick(int pageItem) {
        Bundle params = new Bundle();
        params.putInt("key_page_item", pageItem);
        params.putInt("key_page_state", pageState);
        params.putInt("key_item_action", 1);
        EventDispatcher.logBundleEvent("event_page", params);
    }

    public static void logPageItemActionCode(int pageItem, int actionCode) {
        Bundle params = new Bundle();
        params.putInt("key_page_item", pageItem);
        params.putInt("key_page_state", pageState);
        params.putInt("key_item_action", actionCode);
        EventDispatcher.logBundleEvent("event_page", params);
    }

    public static void logLanguageSelected(String language) {
        Bundle params = new Bundle();
        params.putString("key_for_s", language);
        EventDispatcher.logBundleEvent("e_language_selector", params);
    }

    public static void setPageState(boolean inPage) {
        if (inPage) {
            pageState = 2;
        } else {
            pageState = 1;
        }
    }
}
