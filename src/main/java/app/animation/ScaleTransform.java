/*
 * Scales a view on both axes by the same value, interpolated with progress between unit scale 1
 * and the configured scale.
 */
package app.animation;

import android.view.View;

import drawer.Interpolations;

public class ScaleTransform implements ViewTransform {

    private static final float UNIT_SCALE =
            1f;

    private final float scale;

    public ScaleTransform(float scale) {
        this.scale = scale;
    }

    @Override
    public void apply(float progress, View view) {
        // This local shadows the field; this.scale is the target scale.
        final float scale =
                Interpolations.lerp(progress, UNIT_SCALE, this.scale);

        view.setScaleX(scale);
        view.setScaleY(scale);
    }


}
