/*
 * Builds an animator that moves a view's height through integer steps. On each frame the update
 * listener writes the animated value into the view's layout params and sets them again, which
 * requests a new layout at that height. Width is left unchanged.
 */
package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimations {
  public static Animator createHeightAnimator(View view, int startHeight, int endHeight) {
    ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
    animator.addUpdateListener(new HeightUpdateListener(view));
    return animator;
  }

  public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View target;

    public HeightUpdateListener(View target) {
      this.target = target;
    }

    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
      int value = (Integer) valueAnimator.getAnimatedValue();
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      layoutParams.height = value;
      target.setLayoutParams(layoutParams);
    }
  }
}
