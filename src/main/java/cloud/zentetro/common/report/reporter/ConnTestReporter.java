/*
 * Logs a connection test result as the event c_e_conn_test, with one boolean parameter.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;

public class ConnTestReporter {

    public static void reportConnTest(boolean success) {
        Bundle params = new Bundle();
        params.putBoolean(ConnTestKeys.KEY_SUCCESS, success);
        Analytics.getInstance().logEvent("c_e_conn_test", params);
    }

    private static class ConnTestKeys {
        private static final String KEY_SUCCESS = "c_p_success";
    }
}
