/*
 * Logs five parameterless events of the get-time flow: page shown, page shown with the r_i suffix,
 * watch clicked, watch, and reward granted. Each call passes a null Bundle and has no try block,
 * so an exception from Analytics reaches the caller.
 */
package cloud.zentetro.common.report.reporter;

import app.analytics.Analytics;

public class TimeRewardReporter {

    /**
     * 页面点击统计
     */
    public static void reportWatchClick() {
        Analytics.getInstance().logEvent("c_e_get_time_click_watch", null);
    }

    /**
     * 奖励发放统计
     */
    public static void reportReward() {
        Analytics.getInstance().logEvent("c_e_get_time_reward", null);
    }

    /**
     * 页面显示（r_i）统计
     */
    public static void reportInterstitialShow() {
        Analytics.getInstance().logEvent("c_e_get_time_page_show_r_i", null);
    }

    /**
     * 页面显示统计
     */
    public static void reportPageShow() {
        Analytics.getInstance().logEvent("c_e_get_time_page_show", null);
    }

    /**
     * 观看激励广告统计
     */
    public static void reportWatch() {
        Analytics.getInstance().logEvent("c_e_get_time_watch", null);
    }
}
