/*
 * Hosts a CommonConfirmView inside an ActivityDialog. Title, message, button text resources and a
 * loading flag are kept as plain fields, so they can be set before the view exists. The view is
 * built only in onCreate, and refreshViews then copies the fields onto it. Setters called later
 * need another refreshViews to take effect, except setLoading, which updates a live view directly.
 * Button taps dismiss the dialog before the caller's listener runs.
 */
package cloud.zentetro.compat.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.app.ActivityDialog;
import cloud.zentetro.common.dialog.ConfirmDialog.ConfirmListener;
import cloud.zentetro.compat.R;

public class ConfirmDialog extends ActivityDialog {
    /**
     * Kept as an Activity because CommonConfirmView casts its context to one; the constructors
     * accept only an AppCompatActivity.
     */
    private Activity hostActivity;

    private CommonConfirmView confirmView;

    private String title;
    private String message;
    private int positiveTextRes;
    private int negativeTextRes;
    private int neutralTextRes;
    private boolean loading = false;

    private ConfirmListener listener;

    public ConfirmDialog(@NonNull AppCompatActivity activity) {
        this(activity, R.style.RatingDialog);
    }

    public ConfirmDialog(@NonNull AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        captureActivity(activity);
    }

    private void captureActivity(Context context) {
        hostActivity = (Activity) context;
    }

    public ViewGroup getAdContainer() {
        // Returns null until onCreate has run, which happens when the dialog is first shown.
        if (confirmView == null) return null;
        return confirmView.getAdContainer();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeTextRes(int negativeTextRes) {
        this.negativeTextRes = negativeTextRes;
    }

    public void setNeutralTextRes(int neutralTextRes) {
        this.neutralTextRes = neutralTextRes;
    }

    public void setPositiveTextRes(int positiveTextRes) {
        this.positiveTextRes = positiveTextRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (confirmView != null) {
            confirmView.updateLoading(loading);
        }
    }

    public void refreshViews() {
        if (confirmView == null) return;

        // Null strings and zero resource ids count as unset and leave the view unchanged, so a
        // later call cannot clear earlier text; for example, a refresh with a null title keeps the
        // previously shown title.
        if (title != null) confirmView.setTitleTv(title);
        if (message != null) confirmView.setMsgTvText(message);
        if (negativeTextRes > 0) confirmView.setNegativeBtnText(negativeTextRes);
        if (neutralTextRes > 0) confirmView.setNeutralBtnText(neutralTextRes);
        if (positiveTextRes > 0) confirmView.setPositiveBtnText(positiveTextRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is created for the host activity rather than the dialog's own context.
        confirmView = new CommonConfirmView(hostActivity);
        refreshViews();
        confirmView.setListener(new ConfirmListener() {
            @Override
            public void onPositive() {
                dismiss();
                if (listener != null) listener.onPositive();
            }

            @Override
            public void onNegative() {
                dismiss();
                if (listener != null) listener.onNegative();
            }

            @Override
            public void onNeutral() {
                dismiss();
                if (listener != null) listener.onNeutral();
            }

            @Override
            public void onCancel() {}

            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) listener.onClick(view);
            }
        });
        // Set as content only after refreshViews, so the first layout already shows the stored
        // texts.
        setContentView(confirmView);
    }
}
