/*
 * Static color configuration holding resource ids for primary and secondary text, red, blue,
 * ripple and version text, plus a flag for custom colors. Both setters overwrite the primary,
 * secondary, red and blue ids. Ripple and version text keep their defaults because no setter
 * touches them. The divider color is always the gray resource.
 */
package uiconfig;

import androidx.annotation.ColorRes;

import cloud.zentetro.compat.R;

/**
 * 颜色主题配置类
 */
public class ThemeColors {

    @ColorRes
    private static int primaryTextColor = R.color.textColorPrimary;
    @ColorRes
    private static int secondaryTextColor = R.color.textColorSecondary;
    @ColorRes
    private static int redColor = R.color.materialRed;
    @ColorRes
    private static int blueColor = R.color.materialBlue;
    @ColorRes
    private static int rippleColor = R.color.ripple_color;
    @ColorRes
    private static int versionTextColor = R.color.textColorSecondary;
    /**
     * Only setColorsWithFlag can set this to true; a call to setColors resets it to false.
     */
    private static boolean customColorsEnabled = false;

    @ColorRes
    public static int getDividerColor() {
        // Not backed by a field, so no setter can change the divider color.
        return R.color.gray;
    }

    @ColorRes
    public static int getRippleColor() {
        return rippleColor;
    }

    @ColorRes
    public static int getVersionTextColor() {
        return versionTextColor;
    }


    @ColorRes
    public static int getRedColor() {
        return redColor;
    }

    @ColorRes
    public static int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    @ColorRes
    public static int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @ColorRes
    public static int getBlueColor() {
        return blueColor;
    }

    public static void setColors(@ColorRes int primaryTextColor, @ColorRes int secondaryTextColor, @ColorRes int redColor, @ColorRes int blueColor) {
        setColorsWithFlag(primaryTextColor, secondaryTextColor, redColor, blueColor, false);
    }

    public static void setColorsWithFlag(@ColorRes int primaryTextColor, @ColorRes int secondaryTextColor, @ColorRes int redColor, @ColorRes int blueColor, boolean isCustomColorsEnabled) {
        // Qualified with the class name because each parameter shadows the static field of the
        // same name; without it the assignment would change only the parameter.
        ThemeColors.primaryTextColor = primaryTextColor;
        ThemeColors.secondaryTextColor = secondaryTextColor;
        ThemeColors.redColor = redColor;
        ThemeColors.blueColor = blueColor;
        ThemeColors.customColorsEnabled = isCustomColorsEnabled;
    }

    public static boolean isCustomColorsEnabled() {
        return customColorsEnabled;
    }
}
