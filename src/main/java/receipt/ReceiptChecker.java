/*
 * Posts a receipt check to a server. On failure it retries through a list of fallback hosts one at
 * a time before reporting an error. check starts with the default region and the repository's host
 * list; startCheck adds a fresh nonce to a copy of the params and posts asynchronously.
 * onCheckResult accepts a response only if its nonce matches the one sent. A shared volatile flag
 * makes any check started while another is in flight fail with code -200.
 */
package receipt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.RandomStringGenerator;
import cloud.zentetro.common.server.CallbackDispatcher;
import cloud.zentetro.common.server.ServerCallback;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.ServerUrlBuilder;
import app.constants.ApiConfig;
import response.CheckResponse;
import repository.ServerRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptChecker {

    // Set while a receipt check request is in flight
    public volatile static boolean checking = false;

    @NonNull
    private static String createNonce() {
        // A new 16-character alphanumeric value is made for every attempt, including each retry.
        return RandomStringGenerator.randomAlphanumeric(16);
    }

    private static void onCheckResult(List<String> servers,
                                      final ServerCallback serverCallback,
                                      Context context,
                                      Map<String, String> params,
                                      String nonce,
                                      boolean success,
                                      int errorCode,
                                      CheckResponse resp,
                                      String requestId,
                                      String errorMsg) {
        // The flag is cleared before any retry, otherwise the startCheck call below would reject
        // the retry as a concurrent check.
        checking = false;

        // A reported failure and an empty request id are both treated as a failed attempt.
        if (!success || TextUtils.isEmpty(requestId)) {
            if (servers != null && servers.size() > 0) {
                AppLogger.logInfo("do receipt check, request retry");
                CallbackDispatcher.notifyRetry(serverCallback);
                // This removes the first host from the shared list, so the list shrinks with each
                // retry. Example: hosts [a, b] with a failing default region retry a with [b],
                // then b with [], and then report failure.
                String serverStr = servers.get(0);
                servers.remove(0);
                // The original params are passed, not reqParams, so each retry gets its own nonce.
                startCheck(context, params, ServerClient.toPair(serverStr), servers, serverCallback);
            } else {
                AppLogger.logInfo("do receipt check, request fail");
                // Only the error code of the last attempt is reported.
                CallbackDispatcher.reportApiError(getCheckPath(), errorCode);
                CallbackDispatcher.notifyFailureWithCode(serverCallback, errorCode);
            }
            return;
        }
        if (nonce.equals(resp.getNonce())) {
            CallbackDispatcher.notifySuccess(serverCallback, resp);
        } else {
            // A nonce that does not match fails with code 2 and is not retried on another host.
            CallbackDispatcher.notifyFailureWithCode(serverCallback, 2);
        }
    }

    private static void startCheck(Context context,
                                   Map<String, String> params,
                                   Pair<String, Integer> server,
                                   List<String> servers,
                                   ServerCallback cb) {
        if (checking) {
            // The check already in flight is left alone, and only this caller is failed.
            CallbackDispatcher.notifyFailureWithCode(cb, -200);
            return;
        }

        // A missing or empty host fails the callback with no error code and tries no further
        // hosts.
        if (server == null || TextUtils.isEmpty(server.first)) {
            AppLogger.logInfo("fail");
            checking = false;
            CallbackDispatcher.notifyFailure(cb);
            return;
        }
        checking = true;
        // The nonce goes into a copy, so the caller's map is not changed.
        Map<String, String> reqParams = new HashMap<>(params);
        String nonce = createNonce();
        reqParams.put("nonce", nonce);
        AppLogger.logInfo("do receipt check v2");
        // The callback captures the host list and the original params so that onCheckResult can
        // retry with them.
        ServerClient.getInstance(context).postJsonAsync(
                ServerUrlBuilder.buildUrl(server, getCheckPath()),
                (success, errorCode, resp, requestId, errorMsg) -> onCheckResult(servers, cb, context, params, nonce, success, errorCode, resp, requestId, errorMsg),
                CheckResponse.class,
                reqParams);
    }

    public static void check(Context context, Map<String, String> params, ServerCallback serverCallback) {
        startCheck(context, params, ApiConfig.defaultRegion, ServerRepository.getHosts(context), serverCallback);
    }

    /**
     * The same path is used to build the URL and to label reported API errors.
     */
    private static String getCheckPath() {
        return "api/check";
    }

}
