package v;

import androidx.annotation.ColorRes;

import cloud.zentetro.common.R;

/**
 * Icon tints of a FAQ row: collapsed and expanded.
 */
public class ColorScheme {
    @ColorRes
    public static int getCollapsedColorRes() {
        return R.color.faq_collapsed;
    }

    @ColorRes
    public static int getExpandedColorRes() {
        return R.color.faq_expanded;
    }
}
