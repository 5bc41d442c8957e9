package cloud.zentetro.common.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import cloud.zentetro.common.R;

/**
 * Colours the status bar in the app's dark primary.
 */
public class StatusBarUtil {

    public static void setup(Activity activity) {
        // Overrides the theme's status bar colour, for this window only.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.home_primary_dark));
    }
}
