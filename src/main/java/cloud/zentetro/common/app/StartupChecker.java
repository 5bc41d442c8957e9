/*
 * Runs startup checks for one activity. start() decides on a background pool whether the package
 * is tampered, by comparing ServerInfo's region with a value CryptoUtil decodes from two keys, and
 * hands the result to onCheckResult. A tampered result shows a non-cancelable Invalid APK dialog
 * whose confirm shares the app and finishes the activity; otherwise the region check may show a
 * service-unavailable dialog. reportHostInfo builds a query URL from device and server details,
 * runs a connection check, reports the outcome and warns about an unstable network only when the
 * host is unreachable while the core service state is active. Each dialog is shown only while the
 * activity is alive.
 */
package cloud.zentetro.common.app;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.ApiConfig;
import app.navigation.AppNavigator;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.NetworkUtils;
import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.common.dialog.ConfirmDialogManager;
import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.common.report.reporter.ConnTestReporter;
import cloud.zentetro.common.server.ServerUrlBuilder;

import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.lzh.easythread.AsyncCallback;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

import config.FlagResources;
import crypto.CryptoUtil;
import vpn.service.VipStatus;

/**
 * 进行的检测：
 * 1.检查包名签名是否被篡改
 */
public class StartupChecker {
    @SuppressWarnings("unused")
    private static final String TAG = "UnChecker";

    /**
     * Every dialog path checks this activity first, so a null or finishing activity means no
     * dialog is shown.
     */
    private AppCompatActivity activity;
    /**
     * The two keys are read once when the class loads, and isPackageTampered decodes them
     * together.
     */
    private static final String signatureKeyA = FlagResources.getSignatureKeyA();
    private static final String signatureKeyB = FlagResources.getSignatureKeyB();

    public StartupChecker(AppCompatActivity activity) {
        this.activity = activity;
    }

    private void reportHostInfo() {
        // HttpUrl.get throws IllegalArgumentException if the built host string is not a valid http
        // or https URL.
        String host = ServerUrlBuilder.buildUrl(ApiConfig.defaultRegion, ApiConfig.environment);
        HttpUrl.Builder builder = HttpUrl.get(host).newBuilder();
        String mcc = DeviceInfo.getMcc(activity);
        String mnc = DeviceInfo.getMnc(activity);
        String deviceId = DeviceInfo.getDeviceId(activity);
        String ts = String.valueOf(System.currentTimeMillis());
        // Adds mcc, mnc, the device id and a millisecond timestamp, then pkg from getRegion() and
        // cv from getHost().
        builder.addQueryParameter("mcc", mcc);
        builder.addQueryParameter("mnc", mnc);
        builder.addQueryParameter("did", deviceId);
        builder.addQueryParameter("ts", ts);
        builder.addQueryParameter("pkg", ServerInfo.getInstance().getRegion());
        builder.addQueryParameter("cv", ServerInfo.getInstance().getHost());
        HttpUrl newUrl = builder.build();
        String url = newUrl.toString();
        NetworkUtils.checkConnection(url, (c, extra) -> onConnectResult(c, extra));
    }

    private boolean isPackageTampered() {
        String org = ServerInfo.getInstance().getRegion();
        String target = CryptoUtil.decode(activity, signatureKeyA, signatureKeyB);
        // TextUtils.equals treats two nulls as equal, so a null region and a null decoded value
        // count as not tampered.
        return !TextUtils.equals(org, target);
    }

    /**
     * Returns true whenever DeviceInfo.isChina holds, even if the dialog was skipped because the
     * activity is finishing.
     */
    public static boolean checkServiceAvailable(AppCompatActivity activity) {
         if (DeviceInfo.isChina(activity)) {
            showServiceUnavailableDialog(activity);
            return true;
        }
         return false;
    }

    private void onCheckResult(Boolean tamper) {
        // A tamper result takes precedence, and the region check is then skipped.
        if (tamper) {
            showInvalidApkDialog();
            return;
        }
        checkServiceAvailable(activity);
    }

    private void onConnectResult(int c, long extra) {
        // result code 2 means the host was reachable
        boolean success = (c == 2);
        ConnTestReporter.reportConnTest(success);
        AppLogger.logInfo("host connect if success when home activity on create: " + success);
        if (!success) {
            if (activity == null) {
                return;
            }
            // The state LiveData may hold no value yet; in that case no warning dialog is shown.
            CoreServiceState srv = CoreServiceManager.getInstance(activity).getStateData().getValue();
            if (srv == null) {
                return;
            }
            if (VipStatus.isActive(srv.getState())) {
                showNetworkUnstableDialog();
            }
        }
    }

    private Boolean runCheck() throws Exception {
        boolean tamper = isPackageTampered();        // signature
        return tamper;
    }

    private void showInvalidApkDialog() {
        if (activity != null && !activity.isFinishing()) {
            ConfirmDialogManager dm = new ConfirmDialogManager();
            String msg = "Please make sure you have installed a valid official APK";
            dm.showGotItWithListener(activity, msg, "Invalid APK", new DialogListener() {
                @Override
                public void onConfirm() {
                    // Checked again because the confirm can arrive after the activity started
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {
                        AppNavigator.shareApp(activity);
                        activity.finish();
                    }
                }
            }, false);
        }
    }

    private void showNetworkUnstableDialog() {
        if (activity != null && !activity.isFinishing()) {
            ConfirmDialogManager dm = new ConfirmDialogManager();
            String msg = "Please make sure Wi-Fi or data bundles has been enabled, or check if our service is supported in your region, then restart again";
            dm.showGotItDialog(activity, msg, "Network is unstable");
        }
    }

    private static void showServiceUnavailableDialog(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            ConfirmDialogManager dm = new ConfirmDialogManager();
            String msg = "Due to policy, this service is not available in your region. Thanks for your understanding.";
            dm.showGotItCancelable(activity, msg, "Service is unavailable", false);
        }
    }

    public void start() {
        // Any exception from runCheck goes to onFailed, which does nothing, so neither dialog
        // appears.
        Callable<Boolean> callable = () -> runCheck();
        AsyncCallback<Boolean> callback = new AsyncCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean tamper) {
               onCheckResult(tamper);
            }

            @Override
            public void onFailed(Throwable t) {
            }
        };
        ThreadPools.getNormalPool().async(callable, callback);
    }
 }
