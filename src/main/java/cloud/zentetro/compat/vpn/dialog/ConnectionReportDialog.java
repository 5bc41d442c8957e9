/*
 * Shows a ConnectionReportView as a non-cancelable dialog and passes it the launching Intent for
 * its data. The view's confirm callback goes to notifyConfirm, which forwards to the listener
 * given through setListener and then dismisses the dialog.
 */
package cloud.zentetro.compat.vpn.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

public class ConnectionReportDialog extends ActivityDialog {
    private Intent intent;
    private ConnectionReportView reportView;

    private ConnectionReportView.ReportListener listener;
    private AppCompatActivity activity;

    public ConnectionReportDialog(@NonNull AppCompatActivity activity, Intent intent) {
        this(activity, R.style.RatingDialog, intent);
    }

    public ConnectionReportDialog(@NonNull AppCompatActivity activity, int themeResId, Intent intent) {
        super(activity, themeResId);
        setup(activity, intent);
    }

    private void setup(Context context, Intent intent) {
        // The activity is kept as an AppCompatActivity so onCreate can build the view with it;
        // both constructors pass one, so the cast holds.
        this.activity = (AppCompatActivity) context;
        this.intent = intent;
    }

    /**
     * Expects setListener to have been called before the user confirms; the listener runs before
     * dismiss.
     */
    private void notifyConfirm() {
        listener.onConfirm();
        dismiss();
    }

    public void setListener(ConnectionReportView.ReportListener l) {
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportView = new ConnectionReportView(activity);
        reportView.setIntentData(intent);
        reportView.setListener(() -> notifyConfirm());

        setContentView(reportView);
        setCancelable(false);
    }
}
