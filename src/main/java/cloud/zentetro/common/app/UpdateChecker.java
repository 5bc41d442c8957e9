/*
 * Fetches version info from ServerRepository on a background pool and, if the activity is still
 * alive, compares its force and suggest version codes with the current code from
 * ServerInfo.getPort(). A force code above current shows a non-cancelable dialog whose button
 * opens the update link without closing it, and records the activity so isForceUpdating can report
 * it. Otherwise a suggest code above current shows a cancelable dialog with update and dismiss
 * buttons. An empty update link falls back to sharing the app.
 */
package cloud.zentetro.common.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.navigation.AppNavigator;
import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.base.util.UrlLauncher;
import cloud.zentetro.common.R;

import com.lzh.easythread.AsyncCallback;

import java.util.concurrent.Callable;

import repository.ServerRepository;
import version.VersionInfo;
import version.VersionResult;

public class UpdateChecker {
    /**
     * Set only by showForceUpdateDialog; isForceUpdating compares by reference, so only that exact
     * activity instance matches.
     */
    private static Activity forceUpdateActivity;

    /**
     * True once the forced update dialog was shown over this activity: the VPN stays off.
     */
    public static boolean isForceUpdating(Activity activity) {
        return activity != null && activity == forceUpdateActivity;
    }

    public static void checkForUpdate(Activity activity) {
        if (activity == null) {
            return;
        }
        // Returns null when the repository or its result is missing; handleVersionInfo then does
        // nothing.
        Callable<VersionInfo> callable = new Callable<VersionInfo>() {
            @Override
            public VersionInfo call() throws Exception {
                ServerRepository repo = ServerRepository.getInstance(activity);
                if (repo == null) {
                    return null;
                }
                VersionResult result = repo.getVersionResult();
                if (result == null) {
                    return null;
                }
                VersionInfo info = result.getVersionInfo();
                return info;
            }
        };

        AsyncCallback<VersionInfo> callback = new AsyncCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo info) {
                handleVersionInfo(info, activity);
            }

            @Override
            public void onFailed(Throwable t) {
            }
        };
        ThreadPools.getNormalPool().async(callable, callback);
    }

    private static void cancelDialogIfActive(Dialog dialog, Activity activity) {
        // Cancelling is skipped once the activity is finishing, leaving the dialog to go away with
        // its window.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.cancel();
        }
    }

    public static void openUpdateLink(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            AppNavigator.shareApp(activity);
            return;
        }
        UrlLauncher.openUrl(activity, link);
    }

    private static void showForceUpdateDialog(final Activity activity, final String link) {
        forceUpdateActivity = activity;
        // The positive button gets a null listener here and its own click listener after show(),
        // because AlertDialog's built-in handler dismisses the dialog after a click, which would
        // let a forced update be closed.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false)
                .setTitle(R.string.app_version_update_force_title)
                .setMessage(R.string.app_version_update_force_msg)
                .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
                .show();
        // getButton returns the button only after show() has created the dialog, so this call must
        // come after show().
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateLink(activity, link);
            }
        });
    }

    private static void showSuggestUpdateDialog(final Activity activity, final String link) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(true)
                .setTitle(R.string.app_version_update_suggest_title)
                .setMessage(R.string.app_version_update_suggest_msg)
                .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
                .setNegativeButton(R.string.app_version_update_negative_btn, null)
                .show();

        Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened before the dialog is cancelled, so the cancel check runs
                // while the activity is still in its current state.
                openUpdateLink(activity, link);
                cancelDialogIfActive(dialog, activity);
            }
        });

        Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialogIfActive(dialog, activity);
            }
        });
    }

    private static void handleVersionInfo(VersionInfo info, Activity activity) {
        if (info == null) {
            return;
        }
        // The background result can arrive after the activity finished or was destroyed, and
        // showing a dialog then would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        int currentVersionCode = ServerInfo.getInstance().getPort();
        int suggestVersionCode = info.getSuggestVersionCode();
        int forceVersionCode = info.getForceVersionCode();
        String updatelink = info.getUpdateLink();

        AppLogger.logInfo("current version code: " + currentVersionCode);
        AppLogger.logInfo("suggest version code: " + suggestVersionCode);
        AppLogger.logInfo("force version code: " + forceVersionCode);
        AppLogger.logInfo("update Link: " + updatelink);

        // Force is checked first and wins. For example, with current 10, force 12 shows the force
        // dialog; with force 8 and suggest 11, the suggest dialog appears; if neither code is
        // above 10, nothing is shown.
        if (forceVersionCode > currentVersionCode) {
            showForceUpdateDialog(activity, updatelink);
        } else if (suggestVersionCode > currentVersionCode) {
            showSuggestUpdateDialog(activity, updatelink);
        }
    }
}
