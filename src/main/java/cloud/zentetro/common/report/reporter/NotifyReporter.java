/*
 * Counts shows and clicks from two sources, notify and dialog. Show and click each have their own
 * event, and the source travels as the type parameter, so four public methods map onto two events.
 * Errors are caught and logged inside the two send helpers.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;
import cloud.zentetro.base.util.AppLogger;

public class NotifyReporter {

    /**
     * 通知栏点击统计
     */
    public static void reportNotifyClick() {
        sendNotifyClick("notify");
    }

    /**
     * The try block covers building the Bundle as well as the log call, so a failure in either is
     * logged through AppLogger instead of being thrown.
     */
    private static void sendNotifyClick(String type) {
        try {
            Bundle params = new Bundle();
            params.putString(NotifyKeys.KEY_TYPE, type);
            Analytics.getInstance().logEvent("c_e_notify_b_s_click", params);
        } catch (Exception ex) {
            AppLogger.logError("error", ex);
        }
    }

    /**
     * 对话框点击统计
     */
    public static void reportDialogClick() {
        sendNotifyClick("dialog");
    }

    /**
     * 通知栏显示统计
     */
    public static void reportNotifyShow() {
        sendNotifyShow("notify");
    }

    private static void sendNotifyShow(String type) {
        try {
            Bundle params = new Bundle();
            params.putString(NotifyKeys.KEY_TYPE, type);
            Analytics.getInstance().logEvent("c_e_notify_b_s_show", params);
        } catch (Exception ex) {
            AppLogger.logError("error", ex);
        }
    }

    /**
     * 对话框显示统计
     */
    public static void reportDialogShow() {
        sendNotifyShow("dialog");
    }

    private static class NotifyKeys {
        private static final String KEY_TYPE = "c_p_type";
    }

}
