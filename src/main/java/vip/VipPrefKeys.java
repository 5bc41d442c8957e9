/*
 * Constant key names for VIP-related settings, declared in a subclass of PrefKeys.
 */
package vip;

import app.constants.PrefKeys;

public class VipPrefKeys extends PrefKeys {
    /**
     * The first six keys carry the vip_ prefix. The keys below are stored without it.
     */
    public static final String ACTUALLY_VIP = "vip_actually_vip";
    public static final String AUTH_CURRENT_USER_UUID = "vip_auth_current_user_uuid";
    public static final String BUY_CHECK_DECODED_STR = "vip_buy_check_decoded_str";
    public static final String BUY_CHECK_IV_STR = "vip_buy_check_iv_str";
    public static final String SHOW_VIP_DOT = "vip_show_vip_dot";
    public static final String PAYPAL_PURCHASE = "vip_paypal_purchase";


    /**
     * Not read or written by the VipPrefs methods shown.
     */
    public static final String CONNECTED_TIME = "connected_time";
    public static final String DISCONNECTED_TIME = "disconnected_time";

    /**
     * Used by VipPrefs as a base key, with a caller's key appended. For example, "sku_price_str" +
     * "monthly" gives "sku_price_strmonthly".
     */
    public static final String SKU_PRICE_STR = "sku_price_str";

    /**
     * Both ad-click keys have a country code appended by VipPrefs, so each country keeps its own
     * count and time, for example "ad_click_countDE".
     */
    public static final String AD_CLICK_COUNT = "ad_click_count";
    public static final String AD_CLICK_TIME = "ad_click_time";
    public static final String UNBLOCK_NOTIFY_TIME = "unblock_notify_time";

    /**
     * The data and its IV live under separate keys, and VipPrefs reads and writes each one on its
     * own.
     */
    public static final String SUBSCRIPTION_LIST_DATA = "subscription_list_data";

    public static final String SUBSCRIPTION_LIST_IV = "subscription_list_iv";

    public static final String IS_OPEN_LANGUAGE_BEFORE = "is_open_language_before";
}
