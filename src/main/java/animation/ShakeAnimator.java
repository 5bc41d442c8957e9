/*
 * Shakes a view once by animating its X and Y translation out to the given offsets and back to
 * zero at the same time, with a linear-out-slow-in interpolator.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ShakeAnimator extends BaseViewAnimator {

    private int offsetX = 0;
    private int offsetY = 0;

    public ShakeAnimator(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    @Override
    public void prepare(View target) {
        this.setInterpolator(new LinearOutSlowInInterpolator());
        // With offsetX 10 and offsetY 0, the view moves 10 px right and comes back, while its
        // vertical position stays at 0.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, offsetY, 0),
                ObjectAnimator.ofFloat(target, "translationX", 0, offsetX, 0)
        );
    }
}
