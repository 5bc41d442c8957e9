/*
 * Holds one menu row's title string resource, its icon drawable resource and the type that decides
 * its click action; MoreMenuBuilder reads the public fields directly.
 */
package cloud.zentetro.compat.moremenu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class MoreMenuItem {

    @StringRes
    public int titleRes;

    @DrawableRes
    public int iconRes;

    public MoreMenuItemType itemType;

    public MoreMenuItem(@StringRes int titleRes, @DrawableRes int iconRes, MoreMenuItemType menuItemType) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.itemType = menuItemType;
    }
}
