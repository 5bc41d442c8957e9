/*
 * Decides whether to show a GDPR consent prompt and asks the consent SDK for the user's status.
 * Cheap local checks run first and any of them ends the request; in debug builds the region checks
 * are bypassed and the SDK is told this device is a test device in the EEA. The SDK's answer
 * either records that the user is outside Europe, which stops later requests early, or marks the
 * settings entry as showable and calls ShowCallback.show.
 */
package cloud.zentetro.common.util;

import android.app.Activity;

import app.settings.AppSettings;
import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.DeviceInfo;
import app.config2.AdConfig;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

/**
 * 是否展示隐私按钮的逻辑
 */
public class ConsentHelper {

    public static void requestConsent(Activity activity, ShowCallback callback) {
        boolean isDebug = AdConfig.isDebug();
        // Outside debug builds, devices not detected as being in the EU stop here.
        if (!isDebug && !DeviceInfo.isEuCountry(activity)) {
            return;
        }
        // This check applies in debug builds too, so an older install never requests consent.
        if (AppSettings.getInstance().isInstallOlderThanTwoDays()) {
            return;
        }
        if (DeviceInfo.isIranOrRussia(activity)) {
            return;
        }
        // 如果认为不是欧洲国家，则停止检测
        if (!isDebug && AppSettings.getInstance().isVpnGdprNotEuropean()) {
            return;
        }
        if (isDebug) {
            // Registers this device's hashed ID as a test device so the debug geography below
            // applies to it.
            ConsentInformation.getInstance(AppContextHolder.getAppContext())
                    .addTestDevice(ConsentInformation.getInstance(AppContextHolder.getAppContext()).getHashedDeviceId());
            ConsentInformation.getInstance(AppContextHolder.getAppContext())
                    .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        }
        // 发布者ID
        String[] publisherIds = {AdConfig.getPublisherId()};
        ConsentInformation.getInstance(AppContextHolder.getAppContext()).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                AppLogger.logVerbose("consentStatus = " + consentStatus);
                // True for EEA and for an unknown location, so an unknown location keeps the
                // prompt possible.
                boolean inEurope = ConsentInformation.getInstance(AppContextHolder.getAppContext()).isRequestLocationInEeaOrUnknown();
                if (!inEurope) {
                    // 如果设备的地区不在欧洲，认为不是欧洲国家，下次直接停止检测
                    AppSettings.getInstance().setVpnGdprNotEuropean(true);
                } else {
                    // 状态未知时显示
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        // With a null callback nothing is shown and the showable flag is not set
                        // either.
                        if (callback != null) {
                            AppSettings.getInstance().setVpnGdprSettingsCanShow(true);
                            callback.show();
                        }
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // 异常的话，暂时不显示
            }
        });
    }

    public interface ShowCallback {
        void show();
    }

}
