/*
 * Holds a template's optional background. The Builder fills one style object, and build returns
 * that same object, so calls on the builder after build still change it.
 */
package com.free.iab.vip.ad.nativead;

import android.graphics.drawable.ColorDrawable;

/**
 * How a TemplateView looks; only its background is set.
 */
public class NativeTemplateStyle {
    /**
     * Null until the builder sets it; TemplateView then keeps the background from its layout.
     */
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
