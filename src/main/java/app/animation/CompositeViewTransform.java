/*
 * Applies several view transforms as one. Each transform in the list gets the same progress and
 * view, in list order, so a later transform can overwrite a property set by an earlier one.
 */
package app.animation;

import android.view.View;

import java.util.List;

/**
 * [CompositeViewTransform] defines composite transform. It receives multiple [transforms] directly in constructor.
 */
public class CompositeViewTransform implements ViewTransform {

    private List<ViewTransform> transforms;

    public CompositeViewTransform(
         List<ViewTransform>transforms){
        this.transforms = transforms;
    }


    @Override
    public void apply(float progress, View view) {
        for (ViewTransform transform : transforms) {
            transform.apply(progress, view);
        }
    }

}
