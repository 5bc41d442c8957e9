/*
 * Static configuration for a slide menu: icon and text colors, header color and drawable,
 * background color, the SlideMenuType and an optional click listener. setMenuColors changes only
 * the icon and text colors. setMenuConfig replaces all six style values. Readers get values
 * through the getters, so a change affects only later lookups.
 */
package uiconfig;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cloud.zentetro.compat.R;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.moremenu.SlideMenuType;

/**
 * 菜单主题配置
 */
public class MenuTheme {

    @ColorRes
    private static int menuIconColor = R.color.black;
    @ColorRes
    private static int menuTextColor = R.color.black;
    /**
     * Holds a color resource under a drawable annotation, which works because a color resource can
     * load as a drawable.
     */
    @DrawableRes
    private static int headerColor = R.color.white;
    @DrawableRes
    private static int headerBackground = R.drawable.menu_header_bg;
    @ColorRes
    private static int backgroundColor = R.color.white;

    /**
     * Stays TYPE0 until setMenuConfig supplies another type; a null passed there is stored as is.
     */
    private static SlideMenuType menuType = SlideMenuType.TYPE0;

    /**
     * Null until setMenuListener is called, so callers of getMenuListener must check for null
     * before calling onMenuItemClick.
     */
    private static MenuItemListener menuListener = null;

    /**
     * Receives the MoreMenuItemType of the item that was clicked.
     */
    public interface MenuItemListener {
        void onMenuItemClick(MoreMenuItemType type);
    }

    public static MenuItemListener getMenuListener() {
        return menuListener;
    }

    @ColorRes
    public static int getBackgroundColor() {
        return backgroundColor;
    }

    @DrawableRes
    public static int getHeaderColor() {
        return headerColor;
    }

    @DrawableRes
    public static int getHeaderBackground() {
        return headerBackground;
    }

    @ColorRes
    public static int getMenuIconColor() {
        return menuIconColor;
    }

    @ColorRes
    public static int getMenuTextColor() {
        return menuTextColor;
    }

    public static SlideMenuType getMenuType() {
        return menuType;
    }

    /**
     * 菜单图标及文字配色
     *
     * @param iconColor 图标颜色
     * @param textColor 文字颜色
     */
    public static void setMenuColors(@ColorRes int iconColor, @ColorRes int textColor) {
        menuIconColor = iconColor;
        menuTextColor = textColor;
    }

    /**
     * Overwrites header, background and menu type as well as the two colors; only the listener is
     * left unchanged.
     */
    public static void setMenuConfig(@ColorRes int iconColor, @ColorRes int textColor, @DrawableRes int headColor, @DrawableRes int headerBg, @ColorRes int bgColor, SlideMenuType type) {
        menuIconColor = iconColor;
        menuTextColor = textColor;
        headerColor = headColor;
        headerBackground = headerBg;
        backgroundColor = bgColor;
        menuType = type;
    }

    public static void setMenuListener(MenuItemListener listener) {
        menuListener = listener;
    }
}
