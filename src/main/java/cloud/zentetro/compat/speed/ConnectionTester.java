/*
 * Runs a connectivity test and reports the result in one dialog that is reused across states.
 * startTest shows a button-less "testing" dialog with a spinner and starts a probe. The probe
 * callback stops the spinner, and showResult swaps that same dialog's text and buttons for either
 * a retry prompt or a success message with the measured duration. The dialogHelper field is shared
 * state: non-null means a dialog is open and gets updated in place, and the dismiss listener
 * resets it to null so the next call builds a new dialog.
 */
package cloud.zentetro.compat.speed;

import android.app.Activity;
import android.content.DialogInterface;

import cloud.zentetro.base.util.NetworkUtils;
import cloud.zentetro.base.util.ResourceUtil;
import cloud.zentetro.base.util.ThreadUtil;
import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.dialog.ConfirmDialog;
import cloud.zentetro.common.dialog.DialogListener;
import cloud.zentetro.compat.helper.DialogHelper;

public class ConnectionTester {

    private static final String CONNECTIVITY_CHECK_URL = "https://connectivitycheck.gstatic.com/generate_204";

    private BaseActivity activity = null;
    private DialogHelper dialogHelper;
    private DialogListener okAction;

    /**
     * Ignores results that arrive after the activity is gone or finishing, so no dialog is touched
     * on a dead window.
     */
    private NetworkUtils.ProbeCallback probeCallback = new NetworkUtils.ProbeCallback() {
        @Override
        public void onResult(int status, long duration) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (dialogHelper != null) {
                dialogHelper.setDialogLoading(false);
            }

            showResult(status, duration);
        }
    };


    public ConnectionTester(BaseActivity activity, DialogListener okAction) {
        this.activity = activity;
        this.okAction = okAction;
    }

    private void onDismiss(DialogInterface dialog) {
        dialogHelper = null;
    }

    /**
     * Any status other than 1 or 2 shows nothing new, which leaves the testing text in place with
     * its spinner already stopped.
     */
    private void showResult(int status, long duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 1: no connection, 2: connected
        if (status == 1) {
            String content = ResourceUtil.getString2(R.string.vpn_connect_test_no_connect);
            showDialog(activity.getString(R.string.vpn_connect_test_title), content, R.string.retry_txt, 0, 0, new DialogListener() {
                @Override
                public void onPositive() {
                    // The button has dismissed the dialog; its dismiss callback, already queued,
                    // lets go of the helper first, so the test runs again in a fresh dialog.
                    ThreadUtil.post(() -> startTest());
                }
            }, true);
        } else if (status == 2) {
            String content = ResourceUtil.getFormattedString(R.string.vpn_connect_test_connect, duration);
            // The success dialog is not cancelable, so the okAction button is the way out; the
            // duration is passed as a format argument to the string.
            showDialog(activity.getString(R.string.vpn_connect_test_title), content, R.string.got_it_txt, 0, 0, okAction, false);
        }
    }

    /**
     * Creates a helper and registers the dismiss listener only when no dialog is open; otherwise
     * it rewrites the open one, so one test run stays in a single window.
     */
    private void showDialog(String title, String content, int positive, int neutral, int negative, ConfirmDialog.ConfirmListener listener, boolean cancelable) {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(activity);
            dialogHelper.setOnDismissListener(dialog -> onDismiss(dialog));
            dialogHelper.showDialog(title, content, positive, neutral, negative, listener, cancelable);
        } else {
            dialogHelper.updateDialog(title, content, positive, neutral, negative, listener, cancelable);
        }
    }

    public void startTest() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String content = ResourceUtil.getString2(R.string.vpn_connect_test_testing);
        showDialog(null, content, 0, 0, 0, null, false);
        // showDialog has just created the helper if it was null, so it is non-null here.
        dialogHelper.setDialogLoading(true);

        // Each call starts a new probe, and the one shared callback handles every result the same
        // way.
        NetworkUtils.probe(CONNECTIVITY_CHECK_URL, probeCallback);
    }

}
