package app.navigation;

import android.app.Activity;

import cloud.zentetro.base.util.UrlLauncher;

/**
 * Screens the app opens from its menus and checks.
 */
public class AppNavigator {

    /**
     * Opens this app's store page, where the official and newest build is.
     */
    public static void shareApp(Activity activity) {
        UrlLauncher.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }
}
