/*
 * Each accessor reads AppConfig.getInstance() at call time and forwards to it or to its host
 * settings. A call made before AppConfig.init therefore throws NullPointerException.
 */
package provider;

import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.vad.AdConfig;

import java.util.Map;

import p3.AppConfig;

/**
 * The app host's ad config, ad switch and event log, for the parts outside the ad layer.
 */
public class AdSwitch {
    /**
     * The class has no fields of its own, so the one eager instance can be shared by every caller.
     */
    private static final AdSwitch instance = new AdSwitch();

    public static AdSwitch getInstance() {
        return instance;
    }

    public AdConfig getAdConfig() {
        return AppConfig.getInstance().getRemoteAdConfig();
    }

    public boolean isEnabled() {
        return AppConfig.getInstance().isAdsEnabled();
    }

    public BillingRepository getBillingRepository() {
        return AppConfig.getInstance().getSettings().getBillingRepository();
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return AppConfig.getInstance().getSettings().getBillingLifecycle();
    }

    public void logEvent(String eventName, Map<String, Object> params) {
        // The event name and params reach the host's logger unchanged.
        AppConfig.getInstance().getSettings().logEvent(eventName, params);
    }
}
