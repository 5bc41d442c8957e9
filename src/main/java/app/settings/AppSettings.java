/*
 * Typed accessors over the shared SettingsStore for app-wide preferences: language, rating
 * counters, referrer and install data, promotion flags, connection timings and timeout tuning
 * values. A single lazily built instance holds the store, and each getter passes its own default,
 * so an absent key yields that default. A few getters also replace stored values that are not
 * positive. Counters are incremented by reading the current value and writing it back plus one.
 */
package app.settings;

import cloud.zentetro.common.app.CommonApplication;

public class AppSettings {
    public static final String DEFAULT_LANGUAGE = "en";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppSettings instance;

    /**
     * Every accessor goes through this store, with key names taken from SettingKeys.
     */
    private SettingsStore prefs;

    private AppSettings() {
        // Uses the application context from CommonApplication, so the store is not tied to any
        // caller's context.
        prefs = SettingsStore.getInstance(CommonApplication.getAppContext());
    }

    public static AppSettings getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public void incrementRatingCount() {
        // An unset counter reads as 0, so the first call stores 1; the three increment methods
        // below follow the same read-then-write pattern.
        int prev = getRatingCount();
        prefs.putInt(SettingKeys.RATING_COUNT_KEY, prev + 1);
    }

    public void incrementRatingCloseCount() {
        int prev = getRatingCloseCount();
        prefs.putInt(SettingKeys.RATING_CLOSE_COUNT_KEY, prev + 1);
    }

    public void incrementRatingFeedbackCount() {
        int prev = getRatingFeedbackCount();
        prefs.putInt(SettingKeys.RATING_FEEDBACK_COUNT_KEY, prev + 1);
    }

    public void incrementRatingCountShow() {
        int prev = getRatingCountShow();
        prefs.putInt(SettingKeys.RATING_COUNT_SHOW_KEY, prev + 1);
    }

    public boolean isInstallOlderThanTwoDays() {
        long install = getFirstOpenTime();
        // 0 means setFirstOpenTime has not stored a time yet, which counts as not older.
        if (install == 0) {
            return false;
        } else {
            // 48 * 60 * 60 * 1000 = 172,800,000 ms, so a first open at time T returns true from T
            // + 172,800,000 onward.
            return (System.currentTimeMillis() - install) >= 48 * 60 * 60 * 1000L;
        }
    }

    public boolean isSetupPromoteShown(int setupVersion) {
        // Each setup version gets its own key by appending the number, e.g. version 3 reads
        // SETUP_PROMOTE_VERSION_KEY + "3"; markSetupPromoteShown writes that same key.
        return prefs.getBoolean(SettingKeys.SETUP_PROMOTE_VERSION_KEY + setupVersion, false);
    }

    public boolean isTryVipShowed() {
        return prefs.getBoolean(SettingKeys.TRY_VIP_SHOWED_KEY, false);
    }

    public void setAdid(String adid) {
        prefs.putString(SettingKeys.ADID_KEY, adid);
    }

    public void setReferrerInstallTime(long time) {
        prefs.putLong(SettingKeys.REFERRER_INSTALL_TIME_KEY, time);
    }

    public void setConnectedMillis(long connectedMillis) {
        prefs.putLong(SettingKeys.CONNECTED_MILLIS_KEY, connectedMillis);
    }

    public void setDisconnectMillis(long disconnectMillis) {
        prefs.putLong(SettingKeys.DISCONNECT_MILLIS_KEY, disconnectMillis);
    }

    public void setDoneInstallStatistics(boolean doneInstallStatistics) {
        prefs.putBoolean(SettingKeys.DONE_INSTALL_STATISTICS_KEY, doneInstallStatistics);
    }

    public void setDoneInstallStatisticsEnforce(boolean doneInstallStatisticsEnforce) {
        prefs.putBoolean(SettingKeys.DONE_INSTALL_STATISTICS_ENFORCE_KEY, doneInstallStatisticsEnforce);
    }

    public void setFirstOpenTime(long firstOpenTime) {
        prefs.putLong(SettingKeys.FIRST_OPEN_TIME_KEY, firstOpenTime);
    }

    public void setVpnGdprNotEuropean(boolean notEuropean) {
        prefs.putBoolean(SettingKeys.VPN_GDPR_NOT_EUROPEAN_KEY, notEuropean);
    }

    public void setVpnGdprSettingsCanShow(boolean show) {
        prefs.putBoolean(SettingKeys.VPN_GDPR_SETTINGS_CAN_SHOW_KEY, show);
    }

    public void setCoreHiRankDelay(int delay) {
        prefs.putInt(SettingKeys.CORE_HI_RANK_DELAY_KEY, delay);
    }

    public void setCoreHiConnTimeout(int delay) {
        prefs.putInt(SettingKeys.CORE_HI_CONN_TIMEOUT_KEY, delay);
    }

    public void setCoreHiConnTimeoutSecond(int delay) {
        prefs.putInt(SettingKeys.CORE_HI_CONN_TIMEOUT_SECOND_KEY, delay);
    }

    public void setLanguage(String lang) {
        prefs.putString(SettingKeys.LANGUAGE_KEY, lang);
    }

    public void setLastServerSelectorPagerIndex(int index) {
        prefs.putInt(SettingKeys.LAST_SERVER_SELECTOR_PAGER_INDEX_KEY, index);
    }

    public void setPromoteVipEndTime(long endTime) {
        prefs.putLong(SettingKeys.PROMOTE_VIP_END_TIME_KEY, endTime);
    }

    public void setProxySelf(boolean proxySelf) {
        prefs.putBoolean(SettingKeys.PROXY_SELF_KEY, proxySelf);
    }

    public void setReferrerClickTime(long referrerClickTime) {
        prefs.putLong(SettingKeys.REFERRER_CLICK_TIME_KEY, referrerClickTime);
    }

    public void setReferrerInstallVersion(String referrerInstallVersion) {
        prefs.putString(SettingKeys.REFERRER_INSTALL_VERSION_KEY, referrerInstallVersion);
    }

    public void setReferrerUrl(String referrerUrl) {
        prefs.putString(SettingKeys.REFERRER_URL_KEY, referrerUrl);
    }

    public boolean consumeAppFirstOpen() {
        // An absent key reads as true, so only the first call ever returns true; that call stores
        // false, and every later call returns false.
        boolean firstOpen = prefs.getBoolean(SettingKeys.IS_APP_FIRST_OPEN_KEY, true);
        if (firstOpen) {
            prefs.putBoolean(SettingKeys.IS_APP_FIRST_OPEN_KEY, false);
        }
        return firstOpen;
    }

    public void setShowPromote(boolean showPromote) {
        prefs.putBoolean(SettingKeys.SHOW_PROMOTE_KEY, showPromote);
    }


    public String getAdid() {
        // Returns an empty string until setAdid has stored a value.
        return prefs.getString(SettingKeys.ADID_KEY, "");
    }

    public void setTryVipShowed(boolean showed) {
        prefs.putBoolean(SettingKeys.TRY_VIP_SHOWED_KEY, showed);
    }

    public long getReferrerInstallTime() {
        return prefs.getLong(SettingKeys.REFERRER_INSTALL_TIME_KEY, 0);
    }

    public void setVpnConnectSuccessTime(int count) {
        // This key is a literal rather than a SettingKeys constant, so getVpnConnectSuccessTime
        // must use the identical string.
        prefs.putInt("key_vpn_connect_success_time", count);
    }

    public long getConnectedMillis() {
        return prefs.getLong(SettingKeys.CONNECTED_MILLIS_KEY, 0L);
    }

    /**
     * When the free time ends; 0 until time is first added.
     */
    public long getExpireMillis() {
        return prefs.getLong(SettingKeys.EXPIRE_MILLIS_KEY, 0L);
    }

    public void setExpireMillis(long expireMillis) {
        prefs.putLong(SettingKeys.EXPIRE_MILLIS_KEY, expireMillis);
    }

    public void markSetupPromoteShown(int setupVersion) {
        prefs.putBoolean(SettingKeys.SETUP_PROMOTE_VERSION_KEY + setupVersion, true);
    }

    public long getDisconnectMillis() {
        return prefs.getLong(SettingKeys.DISCONNECT_MILLIS_KEY, 0L);
    }

    public boolean isShowPromote() {
        return prefs.getBoolean(SettingKeys.SHOW_PROMOTE_KEY, false);
    }
    public boolean isDoneInstallStatistics() {
        return prefs.getBoolean(SettingKeys.DONE_INSTALL_STATISTICS_KEY, false);
    }

    public boolean isDoneInstallStatisticsEnforce() {
        return prefs.getBoolean(SettingKeys.DONE_INSTALL_STATISTICS_ENFORCE_KEY, false);
    }
    public long getFirstOpenTime() {
        return prefs.getLong(SettingKeys.FIRST_OPEN_TIME_KEY, 0L);
    }

    public boolean isVpnGdprNotEuropean() {
        return prefs.getBoolean(SettingKeys.VPN_GDPR_NOT_EUROPEAN_KEY, false);
    }

    public boolean isVpnGdprSettingsCanShow() {
        return prefs.getBoolean(SettingKeys.VPN_GDPR_SETTINGS_CAN_SHOW_KEY, false);
    }

    public int getCoreHiRankDelay() {
        // A missing key and a stored value of 0 or below both yield 500; e.g. stored 800 returns
        // 800, and stored 0 or -1 returns 500.
        int coreHiRankDelay = prefs.getInt(SettingKeys.CORE_HI_RANK_DELAY_KEY, 500);
        if (coreHiRankDelay > 0) {
            return coreHiRankDelay;
        }
        coreHiRankDelay = 500;
        return coreHiRankDelay;
    }

    public int getCoreHiConnTimeout() {
        // Same rule with 4000: a missing or non-positive value is replaced by 4000.
        int coreHiConnTimeout = prefs.getInt(SettingKeys.CORE_HI_CONN_TIMEOUT_KEY, 4000);
        if (coreHiConnTimeout > 0) {
            return coreHiConnTimeout;
        }
        coreHiConnTimeout = 4000;
        return coreHiConnTimeout;
    }
    public int getCoreHiConnTimeoutSecond() {
        int coreHiConnTimeoutSecond = prefs.getInt(SettingKeys.CORE_HI_CONN_TIMEOUT_SECOND_KEY, 4000);
        // Same non-positive-to-4000 rule as getCoreHiConnTimeout, written as a conditional
        // expression.
        return coreHiConnTimeoutSecond > 0 ? coreHiConnTimeoutSecond : 4000;
    }

    public String getLanguage() {
        // Falls back to DEFAULT_LANGUAGE ("en") until setLanguage has stored a value; LocaleHelper
        // reads the active language through here.
        return prefs.getString(SettingKeys.LANGUAGE_KEY, DEFAULT_LANGUAGE);
    }

    public int getLastServerSelectorPagerIndex() {
        return prefs.getInt(SettingKeys.LAST_SERVER_SELECTOR_PAGER_INDEX_KEY, 0);
    }

    public long getPromoteVipEndTime() {
        return prefs.getLong(SettingKeys.PROMOTE_VIP_END_TIME_KEY, 0L);
    }

    public boolean isProxySelf() {
        // Unlike the other flags here, this one defaults to true when unset.
        return prefs.getBoolean(SettingKeys.PROXY_SELF_KEY, true);
    }

    public int getRatingCloseCount() {
        return prefs.getInt(SettingKeys.RATING_CLOSE_COUNT_KEY, 0);
    }

    public int getRatingCount() {
        return prefs.getInt(SettingKeys.RATING_COUNT_KEY, 0);
    }

    public int getRatingCountShow() {
        return prefs.getInt(SettingKeys.RATING_COUNT_SHOW_KEY, 0);
    }

    public int getRatingFeedbackCount() {
        return prefs.getInt(SettingKeys.RATING_FEEDBACK_COUNT_KEY, 0);
    }

    public long getReferrerClickTime() {
        return prefs.getLong(SettingKeys.REFERRER_CLICK_TIME_KEY, 0);
    }

    public String getReferrerInstallVersion() {
        return prefs.getString(SettingKeys.REFERRER_INSTALL_VERSION_KEY, "");
    }

    public String getReferrerUrl() {
        return prefs.getString(SettingKeys.REFERRER_URL_KEY, "");
    }

    public int getVpnConnectSuccessTime() {
        return prefs.getInt("key_vpn_connect_success_time", 0);
    }
}
