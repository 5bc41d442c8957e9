/*
 * Offers shortcut methods that each call showDialog with fixed defaults, such as no neutral button
 * or the got-it label as the positive button. showDialog checks the activity, replaces the
 * manager's current dialog, copies the optional fields, sets cancelability and the listener, then
 * shows it. The dialog field is the only state, so one manager instance tracks at most one dialog.
 */
package cloud.zentetro.common.dialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;

/**
 * Keeps the latest ConfirmDialog. Each call builds a new one on the activity passed and dismisses
 * the one still showing.
 */
public class ConfirmDialogManager {

    private ConfirmDialog dialog;

    public ConfirmDialogManager() {
    }

    /**
     * Passing -1 for a button, or null for the title or message, leaves that field unset.
     */
    public void showDialog(AppCompatActivity context, String message, int positiveRes, String title, int negativeRes,
            int neutralRes, final DialogListener listener, boolean cancelable) {

        // Skips showing when there is no activity or it is finishing, since a dialog window needs
        // a live activity to attach to.
        if (context == null || context.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(context);

        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }

        if (positiveRes != -1) {
            dialog.setPositiveBtnTextRes(positiveRes);
        }
        if (negativeRes != -1) {
            dialog.setNegativeBtnTextRes(negativeRes);
        }
        if (neutralRes != -1) {
            dialog.setNeutralBtnTextRes(neutralRes);
        }

        // When cancelable is false, back press and outside touches do not close the dialog, so
        // only its buttons or code can close it.
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Two-button form with no neutral button; always cancelable.
     */
    public void showDialogWithListener(AppCompatActivity context, String message, @StringRes int positiveRes,
            String title, @StringRes int negativeRes, final DialogListener listener) {

        showDialog(context, message, positiveRes, title, negativeRes, -1, listener, true);
    }


    /**
     * Single positive button, with cancelability chosen by the caller.
     */
    public void showDialogCancelable(AppCompatActivity context, String message, @StringRes int positiveRes,
            String title, final DialogListener listener, boolean cancelable) {

        showDialog(context, message, positiveRes, title, -1, -1, listener, cancelable);
    }

    /**
     * Single got-it button with no listener, so tapping it only dismisses the dialog.
     */
    public void showGotItDialog(AppCompatActivity context, String message, String title) {
        showDialog(context, message, R.string.got_it_txt, title, -1, -1, null, true);
    }

    public void showGotItWithListener(AppCompatActivity context, String message, String title, final DialogListener listener,
            boolean cancelable) {
        showDialog(context, message, R.string.got_it_txt, title, -1, -1, listener, cancelable);
    }

    public void showGotItCancelable(AppCompatActivity context, String message, String title, boolean cancelable) {
        showDialog(context, message, R.string.got_it_txt, title, -1, -1, null, cancelable);
    }

    /**
     * Adds the later label as a neutral button beside got-it.
     */
    public void showGotItWithLater(AppCompatActivity context, String message, String title, final DialogListener listener,
            boolean cancelable) {
        showDialog(context, message, R.string.got_it_txt, title, -1, R.string.str_later_b,
                listener, cancelable);
    }

}
