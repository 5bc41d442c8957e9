package cloud.zentetro.common.more.rating;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import app.navigation.AppNavigator;
import app.settings.AppSettings;
import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

/**
 * Asks for stars: four or five lead to the store page, fewer to the feedback mail. The counts
 * that decide whether it is offered again are kept in AppSettings.
 */
public class RatingDialog extends ActivityDialog {
    /**
     * Four or more stars go to the store; 3.5 goes to feedback.
     */
    private static final int STORE_STARS = 4;

    public RatingDialog(AppCompatActivity activity) {
        super(activity, R.style.RatingDialog);
    }

    /**
     * Counts a successful connection; the home screen offers the dialog after a few.
     */
    public static void onConnected(Activity activity) {
        // Only counts connections; it never shows the dialog.
        AppSettings settings = AppSettings.getInstance();
        settings.setVpnConnectSuccessTime(settings.getVpnConnectSuccessTime() + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        findViewById(R.id.rate_tv).setOnClickListener(v -> onRate(ratingBar.getRating()));
        findViewById(R.id.later_tv).setOnClickListener(v -> {
            // "Later" counts as a close before the dialog is dismissed.
            AppSettings.getInstance().incrementRatingCloseCount();
            dismiss();
        });
    }

    private void onRate(float stars) {
        // Zero stars does nothing and leaves the dialog open.
        if (stars <= 0) {
            return;
        }
        // Dismissed before navigating, so the dialog does not remain over the next screen.
        dismiss();
        if (stars >= STORE_STARS) {
            AppSettings.getInstance().incrementRatingCount();
            AppNavigator.shareApp(activity);
        } else {
            AppSettings.getInstance().incrementRatingFeedbackCount();
            AppNavigator.openSupportEmail(activity);
        }
    }
}
