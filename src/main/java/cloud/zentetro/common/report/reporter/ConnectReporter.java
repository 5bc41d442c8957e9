/*
 * Logs the start, the failure and the success of a connection attempt as three analytics events,
 * each tagged with a region UUID. When given a Context, the public report methods look up the
 * region through VpnServerSelector. They pass it to a send helper and catch any exception,
 * including one from the lookup, logging it through AppLogger instead of letting it reach the
 * caller.
 */
package cloud.zentetro.common.report.reporter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.analytics.Analytics;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.core.VpnServerSelector;

public class ConnectReporter {

    /**
     * 连接失败统计
     */
    public static void reportConnectFail(Context context, int errCode) {
        try {
            sendConnectFail(VpnServerSelector.getRegionUuid(context), errCode);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    private static void sendConnectFail(String regionUuid, int errCode) {
        Bundle params = new Bundle();
        params.putString(ConnectKeys.KEY_REGION_UUID, regionUuid);
        params.putInt(ConnectKeys.KEY_ERR_CODE, errCode);
        Analytics.getInstance().logEvent("c_e_connect_fail", params);
    }

    /**
     * Works like reportConnectStart, but takes the region from the Activity through
     * VpnServerSelector instead of from the caller.
     */
    public static void reportConnectStartForActivity(Activity ctx, String from) {
        try {
            sendConnectStart(VpnServerSelector.getRegionUuid(ctx), from);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * 开始连接统计
     */
    public static void reportConnectStart(String regionUuid, String from) {
        try {
            sendConnectStart(regionUuid, from);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * This method has no try block, so an exception from the Bundle or Analytics call reaches its
     * caller. reportConnectStart wraps it.
     */
    public static void sendConnectStart(String regionUuid, String from) {
        Bundle params = new Bundle();
        params.putString(ConnectKeys.KEY_REGION_UUID, regionUuid);
        params.putString(ConnectKeys.KEY_FROM, from);
        Analytics.getInstance().logEvent("c_e_connect_start", params);
    }

    public static void reportConnectSuccess(Activity ctx, String serverIp) {
        try {
            sendConnectSuccess(VpnServerSelector.getRegionUuid(ctx), serverIp);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    private static void sendConnectSuccess(String regionUuid, String serverIp) {
        Bundle params = new Bundle();
        params.putString(ConnectKeys.KEY_REGION_UUID, regionUuid);
        params.putString(ConnectKeys.KEY_SERVER_IP, serverIp);
        Analytics.getInstance().logEvent("c_e_connect_success", params);
    }

    private static class ConnectKeys {
        /**
         * ApiErrorReporter and LinkStatReporter use this same parameter name for their error
         * codes.
         */
        private static final String KEY_ERR_CODE = "c_p_err_code";
        private static final String KEY_REGION_UUID = "c_p_region_uuid";
        private static final String KEY_FROM = "c_p_from";
        private static final String KEY_SERVER_IP = "c_p_server_ip";
    }

}
