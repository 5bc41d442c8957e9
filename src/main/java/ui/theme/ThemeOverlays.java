/*
 * Wraps a context in a theme overlay read from a view's XML attributes or default style.
 * createThemedContext reads the overlay ID first. If one is set and the context is not already a
 * ContextThemeWrapper with that ID, it wraps the context in the overlay. It then reapplies any
 * android:theme or app:theme from the attributes on top. Otherwise the context is returned as is.
 */
package ui.theme;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlays {

    /**
     * Index 0 is android:theme and index 1 is app:theme, which matches the indexes read in
     * readThemeResId.
     */
    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] THEME_OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    private ThemeOverlays() {}

    /**
     * Gets the theme ID from the android:theme or app:theme attribute
     */
    @StyleRes
    private static int readThemeResId(@NonNull Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeId = ta.getResourceId(0, 0);
        int appThemeId = ta.getResourceId(1, 0);
        // TypedArrays are pooled, so each one is recycled once its values are read.
        ta.recycle();
        // android:theme wins, and app:theme is used only when the first is unset; for example, 0
        // and X gives X, and 0 and 0 gives 0.
        return themeId != 0 ? themeId : appThemeId;
    }

    /**
     * Gets the theme overlay ID from the app:materialThemeOverlay attribute in your style
     */
    @StyleRes
    private static int readOverlayThemeResId(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray ta =
                context.obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayId = ta.getResourceId(0, 0);
        ta.recycle();
        return themeOverlayId;
    }

    /**
     * Creates a themed ContextWrapper with the overlay specified in the XML attributes
     */
    @NonNull
    public static Context createThemedContext(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        int themeOverlayId = readOverlayThemeResId(context, attrs, defStyleAttr, defStyleRes);
        // Checking the ID avoids wrapping again when the context already carries this overlay.
        boolean contextThemeWrapper =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
        if (themeOverlayId != 0 && !contextThemeWrapper) {
            Context contextWithEmbeddedTheme = new ContextThemeWrapper(context, themeOverlayId);
            // Reads the view's theme with the original context rather than the new wrapper.
            int themeId = readThemeResId(context, attrs);
            if (themeId != 0) {
                Theme theme = contextWithEmbeddedTheme.getTheme();
                // Passing true for force lets the view's own theme override values the overlay
                // set.
                theme.applyStyle(themeId, true);
            }
            return contextWithEmbeddedTheme;
        } else {
            return context;
        }
    }
}
