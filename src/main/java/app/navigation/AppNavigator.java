/*
 * Static helpers with no state. Each one builds an intent from string resources and the ServerInfo
 * singleton and starts it. The store, mail and share actions go through ActivityLauncher, so a
 * missing handler makes them return quietly instead of crashing. openWebPage and openFaq call
 * startActivity directly, because they target the app's own screens.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.ActivityLauncher;
import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.R;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.more.webview.WebViewActivity;

/**
 * Where the menu items and dialogs lead: the store page, the rating dialog, feedback mail, sharing,
 * the privacy policy page and the FAQ screen.
 */
public class AppNavigator {
    /**
     * The FAQ screen is named by a string, not a class reference, so the name is resolved only
     * when openFaq starts it.
     */
    private static final String FAQ_ACTIVITY = "cloud.zentetro.common.more.faq.FAQActivity";

    /**
     * The store id is ServerInfo's region value, the same one shareApp puts in the market URI, so
     * both links point at one listing.
     */
    private static String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + ServerInfo.getInstance().getRegion();
    }

    /**
     * Opens the app's store page, in the store app when there is one.
     */
    public static void shareApp(Activity activity) {
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + ServerInfo.getInstance().getRegion()));
        // tryStartActivity returns false when no store app handles market:, and only then is the
        // web page tried, also without a crash if nothing handles it.
        if (!ActivityLauncher.tryStartActivity(activity, market)) {
            ActivityLauncher.tryStartActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
        }
    }

    public static void openRatingDialog(AppCompatActivity activity) {
        new RatingDialog(activity).show();
    }

    public static void openSupportEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        // feedback_subject is formatted with two arguments, the app name and ServerInfo's host, in
        // that order.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject,
                activity.getString(R.string.app_name), ServerInfo.getInstance().getHost()));
        ActivityLauncher.tryStartActivity(activity, intent);
    }

    public static void openShareScreen(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), storeLink()));
        // createChooser makes the system show the picker every time instead of reusing a default
        // app.
        ActivityLauncher.tryStartActivity(activity,
                Intent.createChooser(intent, activity.getString(R.string.tell_your_friends_str)));
    }

    public static void openWebPage(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, activity.getString(R.string.privacy_policy_url));
        intent.putExtra(WebViewActivity.KEY_TITLE, activity.getString(R.string.privacy_policy_str));
        activity.startActivity(intent);
    }

    public static void openFaq(Activity activity) {
        // setClassName uses the activity's own package, so the class must be in this app.
        activity.startActivity(new Intent().setClassName(activity, FAQ_ACTIVITY));
    }
}
