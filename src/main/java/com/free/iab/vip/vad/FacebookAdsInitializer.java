/*
 * Starts the Audience Network SDK when isInitialized reports it is not yet running. It first sets
 * data processing options, and uses a new instance of this class as the init listener, which logs
 * the result message.
 */
package com.free.iab.vip.vad;

import android.content.Context;

import cloud.zentetro.base.util.AppLogger;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsInitializer implements AudienceNetworkAds.InitListener {

    static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.setDataProcessingOptions(new String[]{});
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new FacebookAdsInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        AppLogger.logVerbose(initResult.getMessage());
    }
}
