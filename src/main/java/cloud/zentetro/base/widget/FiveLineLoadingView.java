/*
 * Animates five vertical bars whose ends move in and out as one animator sweeps from -1 to 1 every
 * 1.5 seconds. The first draw records the view size and calls start, which restarts the animator
 * and re-posts itself each cycle until stop is called; onDraw reads the current value, shapes it
 * with wave per bar and keeps invalidating while the animator runs.
 */
package cloud.zentetro.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class FiveLineLoadingView extends View {

  private float progress;
  private float width, height;
  private boolean stop = false;
  /**
   * Phase shifts for the top ends of the bars at 1/6, 1/3, 1/2, 2/3 and 5/6 of the width; bottom
   * ends use fixed shifts of 0, 0.3 and 0.6.
   */
  private float[] offsets = new float[] { 0.6f, 0.3f, 0f, 0.3f, 0.6f };
  private Paint paint;
  private boolean hasInitAnimation = false;

  private ValueAnimator animator;

  public FiveLineLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(10f);
    paint.setColor(Color.parseColor("#448AFF"));
  }

  /**
   * Folds the input into a triangle wave between 0 and 1: (-1, 0] is mirrored, x <= -1 becomes 2 +
   * x and x > 1 becomes 2 - x, so 1.4 maps to 0.6.
   */
  private float wave(float x) {
    float y = x;
    if (x <= 0 && x > -1) {
      y = Math.abs(x);
    }
    if (x <= -1) {
      y = 2 + x;
    }
    if (x > 1) {
      y = -x + 2;
    }
    return y;
  }

  private ValueAnimator getValueAnimator() {
    ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f);
    animator.setDuration(1500);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
    return animator;
  }

  public void setOffsets(float[] offsets) {
    // Shorter arrays are ignored because onDraw reads indexes 0 to 4.
    if (offsets.length < 5) {
      return;
    }
    this.offsets = offsets;
  }

  public void start() {
    if (animator == null) {
      animator = getValueAnimator();
    } else {
      animator.start();
    }

    // After stop, a callback already posted still runs once and restarts the animator, but posts
    // no further one.
    if (!stop) {
      postDelayed(new Runnable() {
        @Override public void run() {
          start();
          invalidate();
        }
      }, animator.getDuration());
    }
  }

  public void stop() {
    stop = true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!hasInitAnimation) {
      width = getWidth();
      height = getHeight();

      hasInitAnimation = true;
      start();
    }
    progress = (float) animator.getAnimatedValue();
    canvas.drawLine(width / 2, 0 + width * wave(progress + offsets[2]), width / 2,
        height - width * wave(progress), paint);
    canvas.drawLine(width / 3, 0 + width * wave(progress + offsets[1]), width / 3,
        height - width * wave(progress + 0.3f), paint);
    canvas.drawLine(width / 6, 0 + width * wave(progress + offsets[0]), width / 6,
        height - width * wave(progress + 0.6f), paint);
    canvas.drawLine(width / 3 * 2, 0 + width * wave(progress + offsets[3]), width / 3 * 2,
        height - width * wave(progress + 0.3f), paint);
    canvas.drawLine(width / 6 * 5, 0 + width * wave(progress + offsets[4]), width / 6 * 5,
        height - width * wave(progress + 0.6f), paint);
    if (animator.isRunning()) {
      invalidate();
    }
  }
}
