/*
 * Moves a view vertically, interpolating its Y translation with progress between 0 and the
 * configured offset in pixels.
 */
package app.animation;

import android.view.View;

import drawer.Interpolations;

public class TranslationYTransform implements ViewTransform {

    private static final float MIN_TRANSLATION = 0f;

    private final float translationY;

    public TranslationYTransform(float translationY) {
        this.translationY = translationY;
    }

    @Override
    public void apply(float progress, View view) {
        view.setTranslationY(Interpolations.lerp(progress, MIN_TRANSLATION, translationY));
    }

}
