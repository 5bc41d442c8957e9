/*
 * Small shared helpers: advertising-ID lookup with a background fetch, a seconds timestamp string
 * and a minutes-to-text formatter. getAdId only reads the value stored in AppSettings; when none
 * is there it starts fetchAdId, which stores the ID for later calls.
 */
package cloud.zentetro.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.settings.AppSettings;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.DeviceInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * 常用工具
 */
public class CommonUtil extends DeviceInfo {

    // 获取广告key
    public static String getAdId(Context context) {
        String adid = AppSettings.getInstance().getAdid();
        if (!TextUtils.isEmpty(adid)) {
            AppLogger.logVerbose("adid = " + adid);
            return adid;
        } else {
            // The fetch is asynchronous, so this call still returns "" and only a later call sees
            // the stored ID.
            fetchAdId(context);
            AppLogger.logVerbose("no adid");
        }
        return "";
    }

    @NonNull
    public static String currentTimestamp10() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Takes the first 10 digits of the millisecond count, which equals whole seconds while
        // millis have 13 digits; for example "1234567890123" becomes "1234567890".
        if (timestamp.length() >= 10) {
            timestamp = timestamp.substring(0, 10);
        }
        return timestamp;
    }

    // 异步获取广告key
    public static void fetchAdId(Context context) {
        AsyncTask.execute(() -> {
            try {
                // This lookup blocks, which is why it runs through AsyncTask rather than on the
                // caller's thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                String adid = adInfo.getId();
                if (adid == null) {
                    // A stored "" counts as missing in getAdId, so the next call fetches again.
                    adid = "";
                }
                AppSettings.getInstance().setAdid(adid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 60 -> "1 hour", 120 -> "2 hours", 90 -> "90 minutes".
     */
    public static String formatMinutes(int minutes) {
        // Example: 180 gives "3 hours", 90 and 30 fall through to "90 minutes" and "30 minutes".
        if (minutes >= 60 && minutes % 60 == 0) {
            return minutes / 60 + (minutes == 60 ? " hour" : " hours");
        }
        return minutes + " minutes";
    }
}
