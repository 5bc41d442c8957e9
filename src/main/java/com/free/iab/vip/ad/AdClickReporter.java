package com.free.iab.vip.ad;

import vip.VipPrefs;

/**
 * Counts ad clicks per unit id over a day, which starts at the first click counted. A unit is over
 * its limit when that day holds as many clicks as the limit.
 */
public class AdClickReporter {
    static final long DAY_MILLIS = 24 * 3600 * 1000L;

    public static void report(String unitId) {
        VipPrefs prefs = VipPrefs.getInstance();
        long now = System.currentTimeMillis();
        // A click a full day or more after the window began starts a new window with count 1.
        // Later clicks only add to the count and leave the start time alone.
        if (now - prefs.getAdClickTime(unitId) >= DAY_MILLIS) {
            prefs.setAdClickTime(unitId, now);
            prefs.setAdClickCount(unitId, 1);
        } else {
            prefs.setAdClickCount(unitId, prefs.getAdClickCount(unitId) + 1);
        }
    }

    public static boolean isOverLimit(String unitId, int limit) {
        VipPrefs prefs = VipPrefs.getInstance();
        // Once the day has passed the unit is no longer over its limit, whatever the count. With
        // limit 3, the third click inside the day makes it true.
        return System.currentTimeMillis() - prefs.getAdClickTime(unitId) < DAY_MILLIS
                && prefs.getAdClickCount(unitId) >= limit;
    }
}
