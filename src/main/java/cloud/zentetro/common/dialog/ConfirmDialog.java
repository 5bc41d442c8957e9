/*
 * Builds a dialog whose content is a CommonConfirmView filled from the title, message and
 * button-label fields set before the dialog is created. onCreate copies only the values that were
 * set into the view and installs a ConfirmListener that forwards positive, negative, cancel and
 * click events to the caller's listener and then dismisses. All setters have to run before the
 * first show, because the view is built only in onCreate.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

public class ConfirmDialog extends ActivityDialog {

    /**
     * The host activity, used as the context for CommonConfirmView; the cast in setActivity always
     * holds because both constructors take an AppCompatActivity.
     */
    private Activity activity2;

    private String message;
    private String title;

    /**
     * Button label string resource ids; 0, the default, means the view keeps its own label.
     */
    private int negativeBtnTextRes;
    private int neutralBtnTextRes;
    private int positiveBtnTextRes;


    private void setActivity(Context context) {
        activity2 = (Activity) context;
    }

    public interface ConfirmListener {

        void onPositive();

        void onNegative();

        void onNeutral();

        void onCancel();

        void onClick(View view);
    }

    private ConfirmListener listener;

    /**
     * The forwarding callbacks read this field when an event arrives, so replacing the listener
     * after onCreate still takes effect; null is allowed and only skips forwarding.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeBtnTextRes(int negativeBtnTextRes) {
        this.negativeBtnTextRes = negativeBtnTextRes;
    }

    public void setNeutralBtnTextRes(int neutralBtnTextRes) {
        this.neutralBtnTextRes = neutralBtnTextRes;
    }

    public void setPositiveBtnTextRes(int positiveBtnTextRes) {
        this.positiveBtnTextRes = positiveBtnTextRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Uses R.style.RatingDialog as the default theme.
     */
    public ConfirmDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
    }

    public ConfirmDialog(@NonNull AppCompatActivity context, int theme) {
        super(context, theme);
        setActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonConfirmView commonConfirmView = new CommonConfirmView(activity2);
        // A null title or message leaves the view's defaults in place.
        if (title != null) {
            commonConfirmView.setTitleTv(title);
        }
        if (message != null) {
            commonConfirmView.setMsgTvText(message);
        }
        // Only positive ids are applied, so 0 and negative values such as -1 are ignored here.
        if (negativeBtnTextRes > 0) {
            commonConfirmView.setNegativeBtnText(negativeBtnTextRes);
        }
        if (neutralBtnTextRes > 0) {
            commonConfirmView.setNeutralBtnText(neutralBtnTextRes);
        }
        if (positiveBtnTextRes > 0) {
            commonConfirmView.setPositiveBtnText(positiveBtnTextRes);
        }

        // Each forwarding handler calls the caller's listener first and dismisses afterwards, so
        // the listener runs while the dialog is still showing.
        commonConfirmView.setListener(new ConfirmListener() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
                dismiss();
            }

            @Override
            public void onNegative() {
                if (listener != null) {
                    listener.onNegative();
                }
                dismiss();
            }

            @Override
            public void onNeutral() {
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dismiss();
            }
        });

        setContentView(commonConfirmView);
    }

}
