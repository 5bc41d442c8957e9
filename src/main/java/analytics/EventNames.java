/*
 * Defines the string names under which analytics events are logged, grouped by area: VAD show,
 * click, load and request events, connection start, success and failure, time extension, stop, API
 * and link statistics, connection tests, full-screen and get-time page steps, background popup
 * show and click, bug reports, and first app open. Each field is a public static final String, so
 * the Java compiler copies its value into every class that reads it, and changing a value only
 * takes effect in classes compiled again after the change.
 */
package analytics;

public class EventNames {
    /**
     * The two _CUSTOM values are separate strings from VAD_SHOW_EVENT and VAD_CLICK_EVENT further
     * down, so each pair is logged and counted as different events.
     */
    public final static String VAD_SHOW_CUSTOM = "c_e_vad_show_custom";
    public final static String VAD_CLICK_CUSTOM = "c_e_vad_click_custom";

    public final static String CONNECT_START = "c_e_connect_start";
    public final static String CONNECT_SUCCESS = "c_e_connect_success";
    public final static String CONNECT_FAIL = "c_e_connect_fail";

    public final static String GET_MORE_TIME = "c_e_get_more_time";

    public final static String STOP_EVENT = "c_e_stop";

    public final static String API_EVENT = "c_e_api";
    public final static String LINK_STAT_EVENT = "c_e_link_stat";
    public final static String CONN_TEST_EVENT = "c_e_conn_test";

    /**
     * All three full-screen page names share the c_e_f_s_ prefix, and the get-time group below
     * shares c_e_get_time_.
     */
    public final static String FS_PAGE_SHOW_EVENT = "c_e_f_s_page_show";//全屏页面展示
    public final static String FS_CLICK_WATCH_EVENT = "c_e_f_s_click_watch";//全屏页面展示点击观看广告次数
    public final static String FS_UNLOCK_EVENT = "c_e_f_s_unlock";//全屏页面播放完视频后成功解锁

    public final static String GET_TIME_PAGE_SHOW_EVENT = "c_e_get_time_page_show";//获取时间页面打开次数
    public final static String GET_TIME_PAGE_SHOW_RI_EVENT = "c_e_get_time_page_show_r_i";//获取时间页面广告加载成功后打开次数
    public final static String GET_TIME_CLICK_WATCH_EVENT = "c_e_get_time_click_watch";//获取时间页面点击观看广告次数
    public final static String GET_TIME_WATCH_EVENT = "c_e_get_time_watch";//获取时间页面拉起广告次数
    public final static String GET_TIME_REWARD_EVENT = "c_e_get_time_reward";//获取时间页面获得奖励次数

    public final static String NOTIFY_B_S_SHOW_EVENT = "c_e_notify_b_s_show";//后台弹窗展示次数
    public final static String NOTIFY_B_S_CLICK_EVENT = "c_e_notify_b_s_click";//后台弹窗点击次数

    public final static String BUG_EVENT = "c_e_bug";//bug打印日志
    public final static String BUG_API_INSTALL_EVENT = "c_e_bug_api_install";//api接口request build 异常
    public final static String BUG_REFERRER_EVENT = "c_e_bug_referrer";//referrer添加时异常

    /**
     * This is the only value here without the c_e_ prefix that every other name starts with.
     */
    public final static String APP_FIRST_OPEN_EVENT = "e_app_first_open";//第一次打开app的时间，即第一次初始化的时间

    public final static String VAD_SHOW_EVENT = "c_e_vad_show";
    public final static String VAD_CLICK_EVENT = "c_e_vad_click";
    public final static String VAD_SHOW_ID = "c_e_vad_show_id";
    public final static String VAD_CLICK_ID = "c_e_vad_click_id";
    public final static String VAD_SHOW_RESULT = "c_e_vad_show_result";
    public final static String VAD_MONE_ID = "c_e_vad_mone_id";
    public final static String VAD_LOAD_ID = "c_e_vad_load_id";
    public final static String VAD_REQUEST_ID = "c_e_vad_request_id";
    public final static String VAD_LOAD_RESULT = "c_e_vad_load_result";

    public final static String VAD_LOAD_BANNER = "c_e_vad_load_banner";
}
