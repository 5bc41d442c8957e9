/*
 * Sets a view's elevation by interpolating with progress between 0 and the given elevation. Below
 * Lollipop it does nothing, because View.setElevation exists only from API 21.
 */
package app.animation;

import android.os.Build;
import android.view.View;

import drawer.Interpolations;

public class ElevationTransform implements ViewTransform {

    private static final float MIN_ELEVATION = 0f;

    private final float elevation;

    public ElevationTransform(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void apply(float progress, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(Interpolations.lerp(progress, MIN_ELEVATION, elevation));
        }
    }

}
