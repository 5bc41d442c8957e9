/*
 * Logs three events for the full screen page: page shown, watch clicked and unlocked. Each passes
 * a null Bundle, so no parameters are attached.
 */
package cloud.zentetro.common.report.reporter;

import app.analytics.Analytics;

public class FullScreenAdReporter {

    /**
     * 页面点击统计
     */
    public static void reportWatchClick() {
        Analytics.getInstance().logEvent("c_e_f_s_click_watch", null);
    }

    /**
     * 页面显示统计
     */
    public static void reportPageShow() {
        Analytics.getInstance().logEvent("c_e_f_s_page_show", null);
    }

    /**
     * 解锁成功统计
     */
    public static void reportUnlock() {
        Analytics.getInstance().logEvent("c_e_f_s_unlock", null);
    }
}
