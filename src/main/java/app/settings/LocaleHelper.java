/*
 * Applies the language stored in AppSettings to Android contexts and activities on API 17 and
 * above, and does nothing below that. applyLocale builds a configuration for the stored language
 * and returns a context created from it. changeLanguage stores a new language and recreates the
 * activity, so that a later applyLocale call reads the new value.
 */
package app.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {
    public static Context applyLocale(Context context) {
        if (!isLocaleSupported()) {
            return context;
        }
        String language = getCurrentLanguage();
        Locale locale = new Locale(language);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Takes the layout direction from the locale set on the line above, so the direction
        // follows the chosen language.
        configuration.setLayoutDirection(configuration.locale);

        // Also changes the process-wide default locale, and on API 24+ the default LocaleList, so
        // code using Locale.getDefault() sees the same language.
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.setDefault(new LocaleList(locale));
        }

        return context.createConfigurationContext(configuration);
    }

    public static String getCurrentLanguage() {
        return AppSettings.getInstance().getLanguage();
    }

    private static boolean isCurrentLanguage(String lang) {
        return TextUtils.equals(lang, getCurrentLanguage());
    }

    public static boolean isLocaleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private static void recreateActivity(Activity activity) {
        activity.recreate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void syncLayoutDirection(Activity activity) {
        if (!isLocaleSupported()) {
            return;
        }
        int layoutDirection = activity.getResources().getConfiguration().getLayoutDirection();
        int decorLayoutDirection = activity.getWindow().getDecorView().getLayoutDirection();
        // Writes only when the decor view's direction differs from the resource configuration's
        // direction.
        if (layoutDirection != decorLayoutDirection) {
            activity.getWindow().getDecorView().setLayoutDirection(layoutDirection);
        }

    }

    public static void applyLocaleIfChanged(final Activity activity, String language) {
        if (!isLocaleSupported()) {
            return;
        }

        if (!isCurrentLanguage(language)) {
            // new Handler() binds to the calling thread's Looper, so recreate runs on a later pass
            // of that thread's message loop rather than inside the current call.
            Handler mainHandler = new Handler();
            mainHandler.post(() -> recreateActivity(activity));
        }
    }

    public static void changeLanguage(Activity activity, String lang) {
        if (TextUtils.isEmpty(lang)) {
            // A null or empty language falls back to DEFAULT_LANGUAGE.
            lang = getDefaultLanguage();
        }

        if (!isCurrentLanguage(lang)) {
            // Saved before recreate so that the recreated activity reads the new language.
            saveLanguage(lang);
            activity.recreate();
        }
    }

    private static void saveLanguage(String language) {
        AppSettings.getInstance().setLanguage(language);
    }

    private static String getDefaultLanguage() {
        return AppSettings.DEFAULT_LANGUAGE;
    }
}
