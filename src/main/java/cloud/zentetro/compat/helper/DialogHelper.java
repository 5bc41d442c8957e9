/*
 * Links a confirm dialog to a native ad presenter. showDialog starts the ad load and subscribes to
 * the result LiveData, then shows the dialog and records the dialog's ad container. When a result
 * arrives while an activity and a container are present, the ad is rendered there and the outcome
 * goes to an optional callback. Dismissal unsubscribes, destroys the ad, notifies the dismiss
 * listener, then clears the container, the callback and the dialog reference.
 */
package cloud.zentetro.compat.helper;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.dialog.ConfirmDialog.ConfirmListener;
import cloud.zentetro.compat.dialog.ConfirmDialog;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.presenter.NativePresenter;

/**
 * Shows a ConfirmDialog and fills its native-ad slot once the presenter reports a load result.
 * Dismissal releases the dialog and its ad; destroy also lets go of the activity. A new showDialog
 * replaces the held dialog, so one helper drives one dialog at a time.
 */
public class DialogHelper {

    public interface AdResultListener {
        void onResult(boolean adShown);
    }

    private AppCompatActivity activity;
    private DialogInterface.OnDismissListener dismissListener;
    private ViewGroup adContainer;
    private NativePresenter adPresenter;
    private ConfirmDialog dialog;

    /**
     * Set back to true whenever a container is attached, so disableAd lasts only until the next
     * setAdContainer, showAd or showDialog.
     */
    private boolean adEnabled = true;
    private String adPlacement;
    private AdResultListener resultCallback = null;

    public DialogHelper(AppCompatActivity a) {
        activity = a;
        adContainer = null;
        // The one-argument constructor uses the shared native presenter from AdManager with a
        // fixed placement; the other constructor takes both from the caller.
        adPresenter = com.free.iab.vip.vad.AdManager.getInstance().getNativeAd();
        adPlacement = "common_native";
    }

    public DialogHelper(AppCompatActivity a, NativePresenter nativePresenter, String adPlace) {
        activity = a;
        adContainer = null;
        adPresenter = nativePresenter;
        adPlacement = adPlace;
    }

    public void destroy() {
        // release runs first, while the presenter and container are still set, so it can
        // unsubscribe and destroy the ad.
        release();
        activity = null;
    }

    public void dismissDialog() {
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void disableAd() {
        adEnabled = false;
    }

    public void trackEvent(String event) {
        // The event is tracked only when ads are enabled globally and this helper has a presenter;
        // otherwise it is dropped.
        if (com.free.iab.vip.vad.AdManager.getInstance().isAdEnabled()) {
            if (adPresenter != null) {
                AdTracker.track(event);
            }
        }
    }

    public void setResultCallback(AdResultListener callback) {
        resultCallback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Starts loading the native ad and observes its result.
     */
    public void preloadAd() {
        if (adPresenter != null) {
            adPresenter.loadAds(null);
            // Observed with the activity as lifecycle owner, so results are delivered only while
            // the activity is started, and the observer is removed when the activity is destroyed.
            adPresenter.getResultLiveData().observe(activity, loadingObserver);
        }
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        adEnabled = true;
    }

    public void showAd() {
        if (adPresenter != null) {
            // Tears down the ad currently in the container and re-enables showing, so a later load
            // result can render a new ad there; it runs when a shown ad is closed.
            adPresenter.destroy(adContainer);
            setAdContainer(adContainer);
        }
    }

    public void showConfirm(String message,
                            int positiveTextRes,
                            int negativeTextRes,
                            int neutralTextRes,
                            final ConfirmListener listener,
                            boolean cancelable) {
        showDialog(
                null,
                message,
                positiveTextRes,
                negativeTextRes,
                neutralTextRes,
                listener,
                cancelable
        );
    }

    public void showDialog(
            String title,
            String message,
            int positiveTextRes,
            int negativeTextRes,
            int neutralTextRes,
            final ConfirmListener listener,
            boolean cancelable) {
        preloadAd();

        // A new dialog replaces any dialog the helper already holds.
        dialog = new ConfirmDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveTextRes(positiveTextRes);
        dialog.setOnDismissListener(di -> onDialogDismissed(di));
        dialog.setNegativeTextRes(negativeTextRes);
        dialog.setNeutralTextRes(neutralTextRes);
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);
        dialog.show();

        // This must follow show(), because the dialog builds its CommonConfirmView in onCreate
        // during show, and before that getAdContainer returns null.
        attachDialog(dialog);
        trackEvent("disconnect_native");
    }

    private Observer<Boolean> loadingObserver = (loading) -> {
        if (!adEnabled) return;
        // A result that arrives before attachDialog, or after destroy or dismissal, finds no
        // container or no activity and is ignored.
        if (activity == null || adContainer == null) {
            return;
        }
        // showNative reports whether an ad was placed in the container, and that boolean is passed
        // to resultCallback unchanged.
        boolean shown = adPresenter.showNative(adContainer, new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showAd();
            }
        }, adPlacement);
        if (resultCallback != null) {
            resultCallback.onResult(shown);
        }
    };

    public void updateDialog(
            String title,
            String message,
            int positiveTextRes,
            int negativeTextRes,
            int neutralTextRes,
            ConfirmListener listener,
            boolean cancelable
    ) {
        // Does nothing once the dialog has been dismissed, because release clears the reference.
        if (dialog == null) return;

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeTextRes(negativeTextRes);
        dialog.setNeutralTextRes(neutralTextRes);
        dialog.setPositiveTextRes(positiveTextRes);
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);

        // Null or zero arguments leave the existing text in place, because refreshViews skips
        // unset values.
        dialog.refreshViews();
    }

    public void setDialogLoading(boolean loading) {
        if (dialog == null) return;
        dialog.setLoading(loading);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        AppLogger.logVerbose("confirmDialog on dismiss");
        release();
    }

    private void attachDialog(ConfirmDialog dialog) {
        adContainer = dialog.getAdContainer();
        adEnabled = true;
    }

    private void release() {
        if (adPresenter != null) {
            adPresenter.getResultLiveData().removeObserver(loadingObserver);
            // The ad is destroyed before the container is emptied and dropped, while the presenter
            // can still reach it.
            adPresenter.destroy(adContainer);
        }
        // The dismiss listener receives a null DialogInterface, both after a real dismissal and
        // after destroy.
        if (dismissListener != null) dismissListener.onDismiss(null);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        resultCallback = null;
        dialog = null;
    }
}
