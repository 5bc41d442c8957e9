/*
 * Runs ShakeAnimator on a plain View under Robolectric: partway through, both translations have
 * moved, with Y twice X, and ending the animator set brings both back to zero.
 */
package animation;

import static org.junit.Assert.*;
import android.animation.AnimatorSet;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShakeAnimatorTest {
    @Test
    public void shakesOutAndBack() {
        View view = new View(RuntimeEnvironment.getApplication());
        ShakeAnimator shake = new ShakeAnimator(10, 20);
        shake.setDuration(1000).setTarget(view).animate();
        AnimatorSet set = shake.getAnimatorAgent();
        // Seeking the set to 150 ms of the 1000 ms duration applies the animated values to the
        // view at once, so they can be read without running a looper.
        set.setCurrentPlayTime(150);
        float peakX = view.getTranslationX();
        assertEquals(2 * peakX, view.getTranslationY(), 1e-3f);
        assertEquals(true, peakX > 5);
        // end() jumps every child animation to its final value.
        set.end();
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(0f, view.getTranslationY(), 0f);
    }
}
