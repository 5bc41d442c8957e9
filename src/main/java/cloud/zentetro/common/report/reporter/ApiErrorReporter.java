/*
 * Records an API failure as the analytics event c_e_api, with the API name and the error code put
 * into a Bundle under the keys held in ApiErrorKeys.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;

public class ApiErrorReporter {
    //api错误统计
    public static void reportApiError(String api,int errCode){
        Bundle params = new Bundle();
        params.putString(ApiErrorKeys.KEY_API, api);
        params.putInt(ApiErrorKeys.KEY_ERR_CODE,errCode);
        Analytics.getInstance().logEvent("c_e_api",params);
    }

    private static class ApiErrorKeys {
        private static final String KEY_API = "c_p_api";
        private static final String KEY_ERR_CODE = "c_p_err_code";
    }
}
