/*
 * Sends three kinds of bug events to the analytics singleton, each with one parameter: an int
 * code, a free-text error string, or an int info value.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;

public class BugReporter {

    /**
     * Public code values for callers. The methods accept any int, so nothing here limits a code to
     * these constants.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_1001 = 1001;

    public static void reportApiInstallBug(int code) {
        Bundle params = new Bundle();
        params.putInt(BugKeys.KEY_CODE, code);
        Analytics.getInstance().logEvent("c_e_bug_api_install", params);
    }

    public static void reportReferrerBug(String errorInfo) {
        Bundle params = new Bundle();
        params.putString(BugKeys.KEY_ERROR_INFO, errorInfo);
        Analytics.getInstance().logEvent("c_e_bug_referrer", params);
    }

    public static void reportBug(int info) {
        Bundle params = new Bundle();
        params.putInt(BugKeys.KEY_INFO, info);
        Analytics.getInstance().logEvent("c_e_bug", params);
    }

    /**
     * Each method has its own parameter name, so the same value is filed under a different key
     * depending on which report method sends it.
     */
    private static class BugKeys {
        private static final String KEY_INFO = "c_p_info";
        private static final String KEY_CODE = "c_p_code";
        private static final String KEY_ERROR_INFO = "c_p_e_info";
    }
}
