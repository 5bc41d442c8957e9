/*
 * Shows a RewardInterstitialAdView built in onCreate from the title, message, icon and button
 * fields set beforehand. Positive, neutral and cancel events from the view are forwarded to a
 * ConfirmDialog.ConfirmListener without closing the dialog, so the caller decides when to dismiss.
 * show starts the view's countdown once the window is up and dismiss cancels it. The dialog is
 * made non-cancelable as soon as its content is set.
 */
package cloud.zentetro.common.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

public class RewardInterstitialDialog extends ActivityDialog {

    /**
     * The activity used as the context for the ad view.
     */
    private AppCompatActivity hostActivity;

    private String message;
    private String extraText;
    private String title;

    private int positiveBtnTextRes;
    private int iconRes;
    private int titleRes;

    /**
     * Null until onCreate runs, which is why setLoading and show check it.
     */
    private RewardInterstitialAdView adView;

    private void setActivity(AppCompatActivity context) {
        hostActivity = context;
    }


    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * adView is assigned only in onCreate, so this must not run before the dialog has been shown.
     * The countdown is cancelled before the window closes.
     */
    @Override
    public void dismiss() {
        adView.cancelCountDown();
        super.dismiss();
    }

    private ConfirmDialog.ConfirmListener listener;

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }


    public void setPositiveBtnTextRes(int positiveBtnTextRes) {
        this.positiveBtnTextRes = positiveBtnTextRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Has no effect before the dialog has been created, because the loading state is not stored
     * for later.
     */
    public void setLoading(boolean isLoading) {
        if (adView != null) {
            adView.showLoading(isLoading);
        }
    }


    public RewardInterstitialDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
    }

    public RewardInterstitialDialog(@NonNull AppCompatActivity context, int theme) {
        super(context, theme);
        setActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adView = new RewardInterstitialAdView(hostActivity);
        // A title resource id wins over the title string when both are set; 0 means no resource
        // id.
        if (titleRes > 0) {
            adView.setTitleTv(titleRes);
        } else if (title != null) {
            adView.setTitleTvText(title);
        }
        if (message != null) {
            adView.setMsgTvText(message);
        }

        if (positiveBtnTextRes > 0) {
            adView.setPositiveBtnText(positiveBtnTextRes);
        }
        // The icon is set only for a positive resource id.
        if (iconRes > 0) {
            adView.setMsgIv(iconRes);
        }

        // These handlers only forward events and none of them dismisses, so the caller's listener
        // must close the dialog when it is done.
        adView.setListener(new DialogListener() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onNeutral() {
                if (listener != null) {
                    listener.onNeutral();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setContentView(adView);

        // Back press and outside touches cannot close this dialog; closing goes through dismiss,
        // which also stops the countdown.
        setCancelable(false);
    }

    /**
     * Dialog.show creates the dialog on its first call, so adView is normally set by the time the
     * countdown starts; every call to show calls startCountDown.
     */
    @Override
    public void show() {
        super.show();
        if (adView != null) {
            adView.startCountDown();
        }
    }
}
