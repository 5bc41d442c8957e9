/*
 * Static store of footer resource ids: a background drawable and the text, icon and divider
 * colors, preset to gray, white, black and gray. setFooterColors replaces all four together, and
 * each getter returns whatever was stored last.
 */
package uiconfig;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cloud.zentetro.compat.R;

/**
 * Footer主体配置
 */
public class FooterTheme {

    /**
     * A color resource can serve here because Android can load a color resource as a drawable.
     */
    @DrawableRes
    private static int footerBackground = R.color.gray;
    @ColorRes
    private static int footerTextColor = R.color.white;
    @ColorRes
    private static int footerIconColor = R.color.black;
    @ColorRes
    private static int footerDividerColor = R.color.gray;


    @DrawableRes
    public static int getFooterBackground() {
        return footerBackground;
    }

    @ColorRes
    public static int getFooterIconColor() {
        return footerIconColor;
    }

    @ColorRes
    public static int getFooterDividerColor() {
        return footerDividerColor;
    }

    @ColorRes
    public static int getFooterTextColor() {
        return footerTextColor;
    }

    /**
     * Ids are stored as given; nothing checks that they are valid resources.
     */
    public static void setFooterColors(@DrawableRes int footerBg, @ColorRes int footerText, @ColorRes int footerIcon, @ColorRes int footerDivider) {
        footerBackground = footerBg;
        footerTextColor = footerText;
        footerIconColor = footerIcon;
        footerDividerColor = footerDivider;
    }
}
