/*
 * Holds the fallback limit count that AdManager.getLimitTimes returns when no remote config
 * exists.
 */
package com.free.iab.vip.vad;

public class AdConstants {

    public static final int DEFAULT_LIMIT_TIMES = 20;

}
