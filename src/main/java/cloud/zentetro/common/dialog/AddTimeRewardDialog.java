/*
 * Shows AddTimeRewardInterstitialAdView as a dialog that cannot be cancelled. The title, message,
 * negative text and positive string resource are stored by setters and read only in onCreate, so
 * they must be set before the view is built. show starts the view's countdown after the dialog is
 * up, and dismiss stops it. Positive and cancel events from the view are passed on to the
 * ConfirmListener given to setListener.
 */
package cloud.zentetro.common.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

public class AddTimeRewardDialog extends ActivityDialog {
    private AppCompatActivity hostActivity;

    private AddTimeRewardInterstitialAdView contentView;

    private ConfirmDialog.ConfirmListener listener;

    private String title, message, negativeBtnText;

    private int positiveBtnTextRes;

    public AddTimeRewardDialog(@NonNull AppCompatActivity context) {
        // Uses R.style.RatingDialog as the theme when none is passed.
        this(context, R.style.RatingDialog);
    }

    public AddTimeRewardDialog(@NonNull AppCompatActivity context, int theme) {
        super(context, theme);
        // The host activity is kept because the content view's constructor casts its context to
        // Activity.
        setActivity(context);
    }

    private void setActivity(AppCompatActivity context) {
        hostActivity = context;
    }

    public void setListener(ConfirmDialog.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // contentView is still null if the dialog is dismissed before onCreate has run.
        if (null != contentView) {
            contentView.cancelCountDown();
        }
        super.dismiss();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    public void setPositiveBtnTextRes(int positiveBtnTextRes) {
        this.positiveBtnTextRes = positiveBtnTextRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void updateNegativeDone(String msg, String statics) {
        // Only forwarded while showing, which is when contentView exists.
        if (isShowing()) {
            contentView.updateNegativeDone(msg, statics);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = new AddTimeRewardInterstitialAdView(hostActivity);

        if (null != title) {
            contentView.setTitleTv(title);
        }

        if (null != message) {
            contentView.setMsgTvText(message);
        }

        if (null != negativeBtnText) {
            contentView.setNegativeBtnText(negativeBtnText);
        }

        // 0 means no resource was set, so the layout's own positive label stays.
        if (positiveBtnTextRes > 0) {
            contentView.setPositiveBtnText(positiveBtnTextRes);
        }

        // The listener field is read at click time, so setListener may still be called after the
        // view is built. Only onPositive and onCancel are forwarded.
        contentView.setListener(new DialogListener() {
            @Override
            public void onPositive() {
                if (null != listener) {
                    listener.onPositive();
                }
            }

            @Override
            public void onCancel() {
                if (null != listener) {
                    listener.onCancel();
                }
            }
        });

        setContentView(contentView);

        // Back presses and outside touches do not close the dialog; only the buttons or the
        // countdown end it.
        setCancelable(false);
    }

    @Override
    public void show() {
        // super.show runs first so that onCreate has built contentView before the countdown
        // starts.
        super.show();
        if (null != contentView) {
            contentView.startCountDown();
        }
    }

}
