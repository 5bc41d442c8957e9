package config;

import cloud.zentetro.common.R;

/**
 * Per-flavour values: the SMART region's icon, the FAQ's app name and region key, and the package
 * check's two keys.
 */
public class FlagResources {

    /**
     * Returns the same resource as getAppName.
     */
    public static int getFlagStringRes() {
        return R.string.app_name;
    }

    /**
     * The SMART region's code, which the FAQ names as the choice that picks the best server.
     */
    public static String getCountryKey() {
        return "SMART";
    }

    /**
     * The app's name as the menu header shows it.
     */
    public static int getAppName() {
        return R.string.app_name;
    }

    /**
     * The icon shown for the SMART region that getCountryKey names.
     */
    public static int getSmartIconRes() {
        return R.drawable.ic_smart;
    }

    /**
     * The package check's keys are hidden and not in the tree; no value is made up for them.
     */
    public static String getSignatureKeyA() {
        // Callers get null here and from getSignatureKeyB.
        return null;
    }

    public static String getSignatureKeyB() {
        return null;
    }
}
