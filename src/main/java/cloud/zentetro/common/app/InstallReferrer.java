/*
 * Fetches the Play install referrer once, caches it in AppSettings, then triggers the install
 * report. If a referrer URL is already cached, it reports at once without connecting. Otherwise it
 * opens an InstallReferrerClient held in a static field. On OK it reads the details, stores URL,
 * install version, click time and install-begin time, reports the install and ends the connection.
 * On unsupported or unavailable responses it only logs and files a bug report. The listener
 * reaches the client through getReferrerClient(), and finishReferrer() ends the connection and
 * clears the field.
 */
package cloud.zentetro.common.app;

import android.content.Context;
import android.text.TextUtils;

import app.settings.AppSettings;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.core.InstallReporter;
import cloud.zentetro.common.report.reporter.BugReporter;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrer {

    private static InstallReferrerClient referrerClient;

    /**
     * The null check lets finishReferrer run more than once, and clearing the field lets a later
     * request build a fresh client.
     */
    private static void endReferrerConnection(){
        if (referrerClient == null) {
            return;
        }
        referrerClient.endConnection();
        referrerClient = null;
    }

    public static void startReferrerRequest(Context context) {
        AppSettings appSettings = AppSettings.getInstance();

        // data had read and save to cache, skip it
        String oldUrl = appSettings.getReferrerUrl();
        // A non-empty cached URL means an earlier run already stored the referrer, so only the
        // report is sent.
        if(!TextUtils.isEmpty(oldUrl)){
            InstallReporter.reportInstall(context);
            return;
        }

        final Context appContext = context;
        // The client is kept in the static field so the listener and finishReferrer() act on this
        // same connection.
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            // Any exception while reading the details lands in the catch below,
                            // which ends the connection without caching anything.
                            ReferrerDetails response = getReferrerClient().getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            AppLogger.logVerbose("referrer url = " + referrerUrl);
                            String referrerInstallVersion = response.getInstallVersion();
                            long referrerClickTimeServer = response.getReferrerClickTimestampServerSeconds();
                            long referrerInstallTime = response.getInstallBeginTimestampServerSeconds();
                            // With an empty URL nothing is saved, so the next call to
                            // startReferrerRequest runs the whole request again.
                            if (TextUtils.isEmpty(referrerUrl)) {
                                AppLogger.logVerbose("referrer install is null");
                                BugReporter.reportReferrerBug("referrer_empty");
                                finishReferrer();
                                return;
                            }
                            AppSettings settings = AppSettings.getInstance();
                            settings.setReferrerUrl(referrerUrl);
                            settings.setReferrerInstallVersion(referrerInstallVersion);
                            settings.setReferrerClickTime(referrerClickTimeServer);
                            settings.setReferrerInstallTime(referrerInstallTime);
                            InstallReporter.reportInstall(appContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishReferrer();
                            return;
                        }
                        finishReferrer();
                        break;
                    // For these two responses nothing is cached, so a later call starts a new
                    // request. Response codes not listed in the switch are ignored.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        AppLogger.logDebug("no support");
                        BugReporter.reportReferrerBug("no_support");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        AppLogger.logDebug("service unavailable");
                        BugReporter.reportReferrerBug("service_unavailable");
                        break;
                }
            }

            // A lost connection is ignored, and no retry is made.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    static InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    static void finishReferrer() {
        endReferrerConnection();
    }
}
