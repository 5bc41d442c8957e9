/*
 * Static on/off switches for ads, reporting and connection features, each false until its setter
 * runs. Getters and setters read and write the fields directly, with no checks or side effects.
 */
package cloud.zentetro.base.util;

public class FeatureFlags {
    private static boolean adsEnabled;
    private static boolean reporterEnabled;
    private static boolean connectionEnabled;

    public static boolean getAdsEnabled() {
        return adsEnabled;
    }

    public static boolean getReporterEnabled() {
        return reporterEnabled;
    }

    public static boolean getConnectionEnabled() {
        return connectionEnabled;
    }

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public static void setReporterEnabled(boolean enabled) {
        reporterEnabled = enabled;
    }

    public static void setConnectionEnabled(boolean enabled) {
        connectionEnabled = enabled;
    }
}
