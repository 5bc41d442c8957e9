/*
 * Contract for anything that updates a view's properties from a progress value.
 */
package app.animation;

import android.view.View;

public interface ViewTransform {

    void apply(float progress, View view);
}
