/*
 * Turns each ad step (request, load failure, show, show failure, click, engagement and click end)
 * into a named analytics event, built by one private helper and handed to EventDispatcher. The
 * house-ad methods reuse the network names "ad_show" and "ad_click", told apart only by the
 * placement "custom".
 */
package com.free.iab.vip.ad;

import android.os.Bundle;

import app.analytics.EventDispatcher;

/**
 * Ad events for analytics. Each event carries the placement ("p"), the unit id ("u") and, for
 * failures, the reason ("r"); custom ads report their sid as the unit.
 */
public class AdTracker {
    /**
     * All three keys are always put, so a null argument is passed into the bundle as it is rather
     * than leaving the key out.
     */
    private static void log(String event, String placement, String unitId, String reason) {
        Bundle params = new Bundle();
        params.putString("p", placement);
        params.putString("u", unitId);
        params.putString("r", reason);
        EventDispatcher.logBundleEvent(event, params);
    }

    public static void recordLoadStart(String placement) {
        log("ad_request", placement, null, null);
    }

    /**
     * Unlike reportLoadFailed, this names the placement, so one failure can be traced to where the
     * ad was asked for.
     */
    public static void recordFailure(String placement, String unitId, String reason) {
        log("ad_fail", placement, unitId, reason);
    }

    /**
     * Carries no placement: the load is reported for the unit alone.
     */
    public static void reportLoadFailed(String unitId, String reason) {
        log("ad_load_fail", null, unitId, reason);
    }

    public static void reportShow(String placement, String unitId) {
        log("ad_show", placement, unitId, null);
    }

    public static void reportShowFailed(String placement, String unitId, String reason) {
        log("ad_show_fail", placement, unitId, reason);
    }

    public static void reportClick(String placement, String unitId) {
        log("ad_click", placement, unitId, null);
    }

    public static void reportEngagement(String placement, String unitId) {
        log("ad_engagement", placement, unitId, null);
    }

    public static void recordClickFinish(String placement, String unitId) {
        log("ad_click_end", placement, unitId, null);
    }

    public static void trackImpression(String sid) {
        log("ad_show", "custom", sid, null);
    }

    public static void trackClick(String sid) {
        log("ad_click", "custom", sid, null);
    }

    /**
     * A bare event whose three parameters are all null.
     */
    public static void track(String event) {
        log(event, null, null, null);
    }
}
