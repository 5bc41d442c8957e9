/*
 * Logs the event c_e_link_stat with two ints, a state and an error code, stored under c_p_state
 * and c_p_err_code. The caller chooses both values.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;

public class LinkStatReporter {

    public static void reportLinkStat(int state, int errCode) {
        Bundle params = new Bundle();
        params.putInt(LinkStatKeys.KEY_STATE, state);
        params.putInt(LinkStatKeys.KEY_ERR_CODE, errCode);
        Analytics.getInstance().logEvent("c_e_link_stat", params);
    }

    private static class LinkStatKeys {
        private static final String KEY_STATE = "c_p_state";
        private static final String KEY_ERR_CODE = "c_p_err_code";
    }
}
