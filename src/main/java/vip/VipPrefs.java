/*
 * A lazily created singleton that reads and writes VIP-related values in SettingsStore under keys
 * from VipPrefKeys. Each getter supplies its own default when the key is absent. Per-country ad
 * counters and per-key SKU prices use keys built by appending the argument to a base key.
 */
package vip;

import androidx.annotation.Nullable;

import cloud.zentetro.common.app.CommonApplication;

import app.settings.SettingsStore;

public class VipPrefs {

    // region 单例
    private static VipPrefs instance;

    /**
     * The check, then the lock, then a second check create only one instance when first calls
     * race. The first call needs the application context to be available, because the constructor
     * fetches the store with it.
     */
    public static VipPrefs getInstance() {
        if (instance == null) {
            synchronized (VipPrefs.class) {
                if (instance == null) {
                    instance = new VipPrefs();
                }
            }
        }
        return instance;
    }

    private SettingsStore prefs;

    private VipPrefs() {
        prefs = SettingsStore.getInstance(CommonApplication.getAppContext());
    }
    // endregion

    public int getAdClickCount(String countryCode){
        // The country code is appended as-is, so "DE" reads "ad_click_countDE" and a null code
        // reads "ad_click_countnull". The count defaults to 0.
        return prefs.getInt(VipPrefKeys.AD_CLICK_COUNT+countryCode,0);
    }
    public long getAdClickTime(String countryCode){
        return prefs.getLong(VipPrefKeys.AD_CLICK_TIME+countryCode,0);
    }
    public void setAdClickCount(String countryCode,int count){
        prefs.putInt(VipPrefKeys.AD_CLICK_COUNT+countryCode,count);
    }
    public void setAdClickTime(String countryCode,long time){
        prefs.putLong(VipPrefKeys.AD_CLICK_TIME+countryCode,time);
    }

    @Nullable
    public String getCurrentUserUuid() {
        // Returns null when no user id has been stored, which matches the @Nullable mark.
        return prefs.getString(VipPrefKeys.AUTH_CURRENT_USER_UUID, null);
    }

    public long getUnblockNotifyTime() {
        return prefs.getLong(VipPrefKeys.UNBLOCK_NOTIFY_TIME, 0L);
    }

    public boolean isShowVipDot(){
        // Defaults to true, so the dot shows until setShowVipDot(false) is stored.
        return prefs.getBoolean(VipPrefKeys.SHOW_VIP_DOT,true);
    }

    public String getSkuPrice(String key){
        // Defaults to an empty string rather than null when no price is stored for that key.
        return prefs.getString(VipPrefKeys.SKU_PRICE_STR+key,"");
    }

    public String getSubscriptionListData(){
        // Returns null when nothing has been stored. The data and its IV are written by separate
        // calls, so one can exist without the other.
        return prefs.getString(VipPrefKeys.SUBSCRIPTION_LIST_DATA, null);
    }

    public String getSubscriptionListIv(){
        return prefs.getString(VipPrefKeys.SUBSCRIPTION_LIST_IV, null);
    }

    public boolean isActuallyVip(){
        return prefs.getBoolean(VipPrefKeys.ACTUALLY_VIP,false);
    }

    public boolean isOpenLanguageBefore() {
        return prefs.getBoolean(VipPrefKeys.IS_OPEN_LANGUAGE_BEFORE, false);
    }

    public void setActuallyVip(boolean b){
        prefs.putBoolean(VipPrefKeys.ACTUALLY_VIP,b);
    }

    public void setCurrentUserUuid(String userUuid) {
        prefs.putString(VipPrefKeys.AUTH_CURRENT_USER_UUID, userUuid);
    }

    /**
     * Only ever stores true; no method here sets the flag back to false.
     */
    public void setLanguageOpened() {
        prefs.putBoolean(VipPrefKeys.IS_OPEN_LANGUAGE_BEFORE, true);
    }

    public void setShowVipDot(boolean bool){
         prefs.putBoolean(VipPrefKeys.SHOW_VIP_DOT,bool);
    }

    public void setSkuPrice(String key,String data){
        prefs.putString(VipPrefKeys.SKU_PRICE_STR+key,data);
    }

    public void setSubscriptionListData(String data){
        prefs.putString(VipPrefKeys.SUBSCRIPTION_LIST_DATA,data);
    }

    public void setSubscriptionListIv(String data){
        prefs.putString(VipPrefKeys.SUBSCRIPTION_LIST_IV,data);
    }

    public void setUnblockNotifyTime(long time) {
        prefs.putLong(VipPrefKeys.UNBLOCK_NOTIFY_TIME, time);
    }
}
