/*
 * Holds the string keys under which AppSettings stores each preference, adding to the keys
 * inherited from PrefKeys. Each constant names one stored entry in the preference store. Changing
 * a string here changes where the value lives, so values saved under the old string are no longer
 * read.
 */
package app.settings;

import app.constants.PrefKeys;

public class SettingKeys extends PrefKeys {
    public static final String DONE_INSTALL_STATISTICS_KEY =  "key_done_install_statistics";
    public static final String DONE_INSTALL_STATISTICS_ENFORCE_KEY =  "key_done_install_statistics_enforce";

    public static final String REFERRER_URL_KEY = "key_referrer_url";
    public static final String REFERRER_INSTALL_VERSION_KEY = "key_referrer_install_version";
    public static final String REFERRER_CLICK_TIME_KEY = "key_referrer_click_time";
    public static final String REFERRER_INSTALL_TIME_KEY = "key_referrer_install_time";

    public static final String TRY_VIP_SHOWED_KEY = "key_try_vip_showed";
    public static final String PROMOTE_VIP_END_TIME_KEY = "key_promote_vip_end_time";
    /**
     * Used as a prefix: AppSettings appends the setup version number, giving one key per version.
     */
    public static final String SETUP_PROMOTE_VERSION_KEY = "key_setup_promote_version";
    /**
     * Holds a millisecond timestamp compared against System.currentTimeMillis; an absent value (0)
     * is treated as not yet set.
     */
    public static final String FIRST_OPEN_TIME_KEY =  "key_first_open_time";

    public static final String RATING_COUNT_KEY = "common_key_rating_count";

    public static final String RATING_COUNT_SHOW_KEY = "c_key_rating_count_show";

    public static final String RATING_FEEDBACK_COUNT_KEY = "common_key_rating_feedback_count";

    public static final String RATING_CLOSE_COUNT_KEY = "common_key_rating_close_count";

    /**
     * The CORE_HI keys hold tuning values whose getters replace non-positive stored numbers with
     * 500 or 4000.
     */
    public static final String CORE_HI_RANK_DELAY_KEY = "common_key_core_hi_cfg_rank_delay";

    public static final String CORE_HI_CONN_TIMEOUT_KEY = "common_key_core_hi_cfg_conn_timeout";

    public static final String CORE_HI_CONN_TIMEOUT_SECOND_KEY = "common_key_core_hi_cfg_conn_timeout";

    /**
     * Read with a default of true by consumeAppFirstOpen and set to false on its first call.
     */
    public static final String IS_APP_FIRST_OPEN_KEY = "is_app_first_open";
    public static final String LAST_SERVER_SELECTOR_PAGER_INDEX_KEY = "common_key_last_server_selector_pager_index";

    public static final String VPN_GDPR_NOT_EUROPEAN_KEY = "key_vpn_gdpr_is_not_european";
    public static final String VPN_GDPR_SETTINGS_CAN_SHOW_KEY = "key_vpn_gdpr_settings_can_show";

    public static final String PROXY_SELF_KEY = "key_proxy_self";
    public static final String SHOW_PROMOTE_KEY = "key_show_promote";
    public static final String LANGUAGE_KEY = "common_key_language";
    public static final String ADID_KEY = "key_adid";
    public static final String DISCONNECT_MILLIS_KEY = "key_disconnect_millis";
    public static final String CONNECTED_MILLIS_KEY = "key_connected_millis";
    public static final String EXPIRE_MILLIS_KEY = "key_expire_millis";
}
