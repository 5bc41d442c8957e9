/*
 * Builds an ImageListener.Extras object from the details of an image request. Each argument is
 * copied into one matching field, and no field is derived from two inputs.
 */
package app.image.attribution;

import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import com.facebook.infer.annotation.Nullsafe;

import java.util.Map;

import javax.annotation.Nullable;

import ui.common.ImageListener;

@Nullsafe(Nullsafe.Mode.STRICT)
public class AttributionFactory {


    public static ImageListener.Extras create(
            final Map<String, Object> componentAttribution,
            final Map<String, Object> shortcutAttribution,
            final @Nullable Map<String, Object> dataSourceExtras,
            final @Nullable Rect viewportDimensions,
            final @Nullable String scaleType,
            final @Nullable PointF focusPoint,
            final @Nullable Map<String, Object> imageExtras,
            final @Nullable Object callerContext,
            final @Nullable Uri mainUri
    ) {

        ImageListener.Extras extrasInput = new ImageListener.Extras();

        // Width and height come from the viewport Rect; for example, Rect(0, 0, 200, 100) gives
        // 200 and 100. When the Rect is null, both fields keep their defaults.
        if (viewportDimensions != null) {
            extrasInput.requestedWidth = viewportDimensions.width();
            extrasInput.requestedHeight = viewportDimensions.height();
        }

        // The scale type string is stored in the imageRequest field.
        extrasInput.imageRequest = scaleType;
        // With no focus point, focusX and focusY keep their defaults.
        if (focusPoint != null) {
            extrasInput.focusX = focusPoint.x;
            extrasInput.focusY = focusPoint.y;
        }

        extrasInput.callerContext = callerContext;
        extrasInput.uri = mainUri;
        extrasInput.originExtras = dataSourceExtras;
        // Shortcut attribution is stored in extraHeaders, and component attribution in
        // componentExtras.
        extrasInput.extraHeaders = shortcutAttribution;
        extrasInput.imageExtras = imageExtras;
        extrasInput.componentExtras = componentAttribution;

        return extrasInput;
    }

}
