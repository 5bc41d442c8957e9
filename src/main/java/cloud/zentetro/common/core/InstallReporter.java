/*
 * Sends a one-time install report, built from referrer data held in AppSettings, to the server's
 * install endpoint, and retries on other hosts when a request fails. reportInstall and
 * reportReinstall both go through doReportInstall, which builds the post body and calls
 * sendWithFallback. The async response lands in onInstallResponse, which either settles the
 * callback or calls sendWithFallback again with the next host. Two AppSettings flags, the done
 * flag and the enforce flag, decide whether anything is sent, and in this code both are set only
 * from the success callback.
 */
package cloud.zentetro.common.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.constants.ApiConfig;
import app.settings.AppSettings;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.report.reporter.BugReporter;
import cloud.zentetro.common.server.CallbackDispatcher;
import cloud.zentetro.common.server.NoOpServerCallback;
import cloud.zentetro.common.server.ServerCallback;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.ServerUrlBuilder;
import cloud.zentetro.common.util.CommonUtil;

import response.BaseResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repository.ServerRepository;

public class InstallReporter {

    private static String installApiPath() {
        return "api/install";
    }

    /**
     * Posts a copy of postData to the install path on defaultRegion. A missing region, or one with
     * an empty host, fails the callback at once and never reaches the remaining hosts, so such an
     * entry ends the retry chain. The response handler receives the original postData rather than
     * the copy, so each retry starts from the same map.
     */
    private static void sendWithFallback(Context context, Map<String, String> postData,
                                         Pair<String, Integer> defaultRegion, List<String> hosts,
                                         final ServerCallback serverCallback) {

        if (null == defaultRegion || TextUtils.isEmpty(defaultRegion.first)) {
            AppLogger.logInfo("fail");

            CallbackDispatcher.notifyFailure(serverCallback);
            return;
        }

        Map<String, String> immustablePostData = new HashMap<>(postData);
        AppLogger.logInfo("1");

        ServerClient.getInstance(context).postJsonAsync(ServerUrlBuilder.buildUrl(defaultRegion, installApiPath()),
                (whetherSuccess, code, body, t, message) -> onInstallResponse(hosts, serverCallback, context, postData, whetherSuccess, code, body, t, message),
                BaseResponse.class,
                immustablePostData);
    }

    /**
     * A response counts as usable only when whetherSuccess is true and t is non-empty; anything
     * else is treated as a failed request. On failure the hosts list is consumed from the front:
     * with hosts [h1, h2] and repeated failures, the order is defaultRegion, then h1, then h2,
     * then a final failure carrying the last code. A usable response succeeds only for code 0; any
     * other code fails with that code and is not retried.
     */
    private static void onInstallResponse(List hosts, final ServerCallback serverCallback, Context context, Map postData, boolean whetherSuccess, int code, BaseResponse body, String t, String message) {
        if (!whetherSuccess || TextUtils.isEmpty(t)) {
            if (null == hosts || hosts.size() <= 0) {
                AppLogger.logInfo("request fail");

                // The API error is reported only after every host has been tried.
                CallbackDispatcher.reportApiError(installApiPath(), code);
                CallbackDispatcher.notifyFailureWithCode(serverCallback, code);
            } else {
                AppLogger.logInfo("request retry");

                // The callback hears about the retry before the next request is sent.
                CallbackDispatcher.notifyRetry(serverCallback);

                String region = (String) hosts.get(0);
                hosts.remove(0);

                sendWithFallback(context, postData, ServerClient.toPair(region), hosts, serverCallback);
            }

            return;
        }

        if (code == 0) {
            CallbackDispatcher.notifySuccess(serverCallback, body);
        } else {
            CallbackDispatcher.notifyFailureWithCode(serverCallback, code);
        }
    }

    /**
     * Report install info
     *
     * @param context
     */
    public static void reportInstall(Context context) {
        // This is the regular path. It needs a non-empty referrer URL and marks the report done on
        // success.
        doReportInstall(context, false);
    }

    private static void doReportInstall(final Context context, final boolean always) {

        AppSettings appSettings = AppSettings.getInstance();

        // Already reported
        if (appSettings.isDoneInstallStatistics()) {
            return;
        }

        // Without an advertising id nothing is sent and no flag changes, so a later call tries
        // again.
        String adid = CommonUtil.getAdId(context);
        if (TextUtils.isEmpty(adid)) {
            AppLogger.logTrace("no adid");
            return;
        }

        final String ins = appSettings.getReferrerUrl();
        final String firstVersion = appSettings.getReferrerInstallVersion();
        // Both times are sent in their string form, produced by concatenation.
        final String clickTime = "" + appSettings.getReferrerClickTime();
        final String installTime = "" + appSettings.getReferrerInstallTime();

        // When always is set, an empty referrer URL is still sent as an empty ins value.
        if (!always && TextUtils.isEmpty(ins)) {
            AppLogger.logTrace("no ins");
            return;
        }

        HashMap<String, String> postData = new HashMap<>();
        postData.put("ins", ins);
        postData.put("ct", clickTime);
        postData.put("ins_t", installTime);
        postData.put("first_cv", firstVersion);

        sendWithFallback(
                context,
                postData,
                ApiConfig.defaultRegion,
                ServerRepository.getHosts(context),
                new NoOpServerCallback() {
                    // Every error is also passed to BugReporter with its code. No flag is set, so
                    // the next call attempts the report again.
                    @Override
                    public void onError(int code) {
                        super.onError(code);
                        BugReporter.reportApiInstallBug(code);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                        // Only a regular report sets the done flag. A forced report leaves it
                        // unset, so a later reportInstall can still send once a referrer URL is
                        // known.
                        if (!always) {
                            // Mark report OK, needn't retry next time.
                            AppSettings.getInstance().setDoneInstallStatistics(true);
                        }
                        // This is set on every success and stops reportReinstall from sending
                        // again.
                        AppSettings.getInstance().setDoneInstallStatisticsEnforce(true);
                    }
                });
    }

    /**
     * Re-Report install info
     *
     * @param context
     */
    public static void reportReinstall(final Context context) {
        // doReportInstall still returns early when the done flag is set, so a forced send happens
        // only while neither flag is set.
        if (AppSettings.getInstance().isDoneInstallStatisticsEnforce()) {
            return;
        }

        doReportInstall(context, true);
    }
}
