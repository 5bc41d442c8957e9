/*
 * Static store of global style resources: success, warning, overlay, transparent and text colors;
 * default, enabled and disabled button backgrounds; a fast icon; and accent and premium colors.
 * setButtonStyles replaces the first nine values. setButtonColors changes only success and warning
 * by passing the other current values back in. Accent and premium have no setter and keep their
 * defaults.
 */
package uiconfig;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cloud.zentetro.compat.R;

/**
 * 全局颜色配置
 */
public class ThemeUtil {
    @ColorRes
    private static int successColor = R.color.green;
    @ColorRes
    private static int warningColor = R.color.materialOrrange;
    /**
     * Overlay and transparent colors start with the same resource; setButtonStyles can set them
     * apart.
     */
    @ColorRes
    private static int overlayColor = R.color.transparent_white;
    @ColorRes
    private static int transparentColor = R.color.transparent_white;
    @ColorRes
    private static int textColor = R.color.white;
    @DrawableRes
    private static int defaultButtonBackground = R.drawable.shape_enable_btn_bg;
    /**
     * Default and enabled button backgrounds start as the same drawable until setButtonStyles
     * gives them different ids.
     */
    @DrawableRes
    private static int enabledButtonBackground = R.drawable.shape_enable_btn_bg;
    @DrawableRes
    private static int disabledButtonBackground = R.drawable.shape_disable_btn_bg;
    @DrawableRes
    private static int fastIcon = R.mipmap.ic_fast;
    @ColorRes
    private static int accentColor = R.color.materialGreen;
    @ColorRes
    private static int premiumColor = R.color.gold;

    @ColorRes
    public static int getWarningColor() {
        return warningColor;
    }

    @DrawableRes
    public static int getDefaultButtonBackground() {
        return defaultButtonBackground;
    }

    @ColorRes
    public static int getTransparentColor() {
        return transparentColor;
    }

    @DrawableRes
    public static int getDisabledButtonBackground() {
        return disabledButtonBackground;
    }

    @DrawableRes
    public static int getEnabledButtonBackground() {
        return enabledButtonBackground;
    }

    @ColorRes
    public static int getTextColor() {
        return textColor;
    }

    @DrawableRes
    public static int getFastIcon() {
        return fastIcon;
    }

    @ColorRes
    public static int getAccentColor() {
        return accentColor;
    }

    @ColorRes
    public static int getSuccessColor() {
        return successColor;
    }

    @ColorRes
    public static int getOverlayColor() {
        return overlayColor;
    }

    @ColorRes
    public static int getPremiumColor() {
        return premiumColor;
    }

    /**
     * For example, after setButtonColors(a, b), getSuccessColor returns a and getWarningColor
     * returns b, while getTextColor still returns white unless setButtonStyles changed it.
     */
    public static void setButtonColors(@ColorRes int success, @ColorRes int warning) {
        // The seven other settings keep their current values.
        setButtonStyles(success, warning, overlayColor, transparentColor, textColor, defaultButtonBackground, enabledButtonBackground, disabledButtonBackground, fastIcon);
    }

    /**
     * Arguments are stored in parameter order with no check, so two swapped ids are kept as
     * passed.
     */
    public static void setButtonStyles(@ColorRes int success, @ColorRes int warning, @ColorRes int overlay, @ColorRes int transparent, @ColorRes int text, @DrawableRes int defaultBtnBg, @DrawableRes int enabledBtnBg, @DrawableRes int disabledBtnBg, @DrawableRes int fastIcon) {
        successColor = success;
        warningColor = warning;
        overlayColor = overlay;
        transparentColor = transparent;
        textColor = text;
        defaultButtonBackground = defaultBtnBg;
        enabledButtonBackground = enabledBtnBg;
        disabledButtonBackground = disabledBtnBg;
        // Qualified with the class name because the parameter fastIcon shadows the field; a bare
        // fastIcon = fastIcon would leave the field unchanged.
        ThemeUtil.fastIcon = fastIcon;
    }
}
