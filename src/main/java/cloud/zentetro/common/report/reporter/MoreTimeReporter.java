/*
 * Reports user actions as one of two analytics events. Each public method picks an action string
 * from MoreTimeKeys and hands it to a private helper, which puts it under the single parameter
 * c_p_action. The ok, reward, hrs_1, hrs_2 and hours actions go to c_e_get_more_time, while later,
 * disconnect and reconnect go to c_e_stop. Every public method catches any Exception and logs it
 * through AppLogger, so such a failure does not reach the caller.
 */
package cloud.zentetro.common.report.reporter;

import android.os.Bundle;

import app.analytics.Analytics;
import cloud.zentetro.base.util.AppLogger;

public class MoreTimeReporter {

    /**
     * hrs_1 动作统计
     */
    public static void reportHrs1() {
        try {
            sendMoreTimeAction(MoreTimeKeys.HRS_1);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * hrs_2 动作统计
     */
    public static void reportHrs2() {
        try {
            sendMoreTimeAction(MoreTimeKeys.HRS_2);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * Shared by the five more-time reports. Only the action value differs between them, so
     * analytics tells them apart by c_p_action alone.
     */
    private static void sendMoreTimeAction(String action) {
        Bundle params = new Bundle();
        params.putString(ActionKeys.KEY_ACTION, action);
        Analytics.getInstance().logEvent("c_e_get_more_time", params);
    }

    /**
     * hours 动作统计
     */
    public static void reportHours() {
        try {
            sendMoreTimeAction(MoreTimeKeys.HOURS);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * 点击 ok 按钮统计
     */
    public static void reportOkClick() {
        try {
            sendMoreTimeAction(MoreTimeKeys.OK_BTN);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * reward 动作统计
     */
    public static void reportRewardClick() {
        try {
            sendMoreTimeAction(MoreTimeKeys.REWARD);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * Same shape as sendMoreTimeAction, but logs c_e_stop. A later, disconnect or reconnect action
     * is therefore counted apart from the more-time actions, even though the parameter key is the
     * same.
     */
    private static void sendStopAction(String action) {
        Bundle params = new Bundle();
        params.putString(ActionKeys.KEY_ACTION, action);
        Analytics.getInstance().logEvent("c_e_stop", params);
    }

    /**
     * 稍后点击统计
     */
    public static void reportLater() {
        try {
            sendStopAction(MoreTimeKeys.LATER);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * 断开连接统计
     */
    public static void reportDisconnect() {
        try {
            sendStopAction(MoreTimeKeys.DISCONNECT);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * 重新连接统计
     */
    public static void reportReconnect() {
        try {
            sendStopAction(MoreTimeKeys.RECONNECT);
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
    }

    /**
     * These are the values placed under ActionKeys.KEY_ACTION, not Bundle keys.
     */
    private static class MoreTimeKeys {
        private static final String OK_BTN = "c_p_ok_btn";
        private static final String REWARD = "c_p_reward";
        private static final String HRS_1 = "c_p_hrs_1";
        private static final String HRS_2 = "c_p_hrs_2";
        private static final String HOURS = "c_p_hours";
        private static final String LATER = "c_p_later";
        private static final String DISCONNECT = "c_p_disconnect";
        private static final String RECONNECT = "c_p_reconnect";
    }

    private static class ActionKeys {
        private static final String KEY_ACTION = "c_p_action";
    }
}
