/*
 * Shows a spinner: a 100-degree round-capped arc whose start angle follows a repeating linear
 * animator, turning once per duration (500 ms from start). The update listener sets sweepAngle and
 * invalidates, onMeasure picks the square size and onDraw draws the arc. Detaching stops a running
 * animation and remembers its duration so that reattaching recreates it.
 */
package cloud.zentetro.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cloud.zentetro.base.R;

public class LoadingCircleView extends View {

  /**
   * Side of the square drawing area, set in onMeasure to the smaller measured dimension.
   */
  private float size = 0;
  private float inset = 0f;
  RectF arcBounds = new RectF();
  /**
   * Used by onDraw as the arc's start angle in degrees, from 0 to 360.
   */
  private float sweepAngle = 0f;

  private Paint barPaint;
  public ValueAnimator animator;
  /**
   * Set only by onDetachedFromWindow when an animation was running; resumeDuration keeps that
   * animation's duration for onAttachedToWindow.
   */
  private boolean resumeOnAttach = false;
  private long resumeDuration = 0L;

  public LoadingCircleView(Context context) {
    this(context, null);
  }

  public LoadingCircleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  private int dpToPx(float dp) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives 26.75,
    // so 26.
    return (int) (dp * scale + 0.5f);
  }

  /**
   * 计算指定字体的高度
   *
   * @param font 字体
   * @return 字体高度
   */
  private float getFontHeight(Paint font) {
    Paint.FontMetrics fm = font.getFontMetrics();
    return fm.descent - fm.ascent;
  }

  /**
   * 计算指定字体的高度
   *
   * @param paint 字体
   * @param text
   * @return 字体高度
   */
  private float getTextHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    // Measures the tight bounds of the actual glyphs, so the result depends on the text, unlike
    // getFontHeight's ascent-to-descent span.
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }

  /**
   * 计算指定字体的宽度
   *
   * @param paint 字体
   * @param text
   * @return 字体宽度
   */
  private float getTextWidth(Paint paint, String text) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.width();
  }

  private void initPaint() {
    barPaint = new Paint();
    barPaint.setAntiAlias(true);
    barPaint.setStyle(Paint.Style.STROKE);
    barPaint.setColor(getResources().getColor(R.color.loading_color));
    barPaint.setStrokeWidth(10f);
    barPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  /**
   * Replaces the animator field with a new endlessly repeating one and starts it; the previous
   * animator is not stopped here, so callers call stop first.
   */
  private ValueAnimator createAnimator(float startValue, float endValue, long duration) {
    animator = ValueAnimator.ofFloat(startValue, endValue);
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        updateSweep(animation);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
      }
    });
    if (!animator.isRunning()) {
      animator.start();
    }
    return animator;
  }

  protected void updateSweep(ValueAnimator animation) {
    float progress = (float) animation.getAnimatedValue();
    // A progress of 0.25, for example, starts the arc at 90 degrees, so it spans 90 to 190.
    sweepAngle = 360f * progress;
    invalidate();
  }

  public void start() {
    // Leaves a running spinner as it is instead of restarting it from angle 0.
    if (animator != null && animator.isRunning()) return;
    stop();
    createAnimator(0f, 1f, 500L);
  }

  public void startWithDuration(int time) {
    stop();
    createAnimator(0f, 1f, time);
  }

  public void stop() {
    resumeOnAttach = false;
    if (animator != null) {
      clearAnimation();
      // The field keeps the ended animator afterwards, which start then sees as not running and
      // replaces.
      animator.setRepeatCount(0);
      animator.cancel();
      animator.end();
      animator.setRepeatCount(0);
      animator.cancel();
      animator.end();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The bounds sit in the top-left size-by-size square; the 5 px inset is half the 10 px stroke,
    // so the stroke stays inside that square.
    arcBounds = new RectF(inset, inset, size - inset, size - inset);
    canvas.drawArc(arcBounds, sweepAngle, 100, false, barPaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    //measure
    if (getMeasuredWidth() > getMeasuredHeight()) {
      size = getMeasuredHeight();
    } else {
      size = getMeasuredWidth();
    }

    inset = 5f;
  }

  public void setBarColor(int color) {
    barPaint.setColor(color);
    postInvalidate();
  }

  public void setViewColor(int color) {
    postInvalidate();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skips recreating if a running animator was already started while detached.
    if (resumeOnAttach && (animator == null || !animator.isRunning())) {
      resumeOnAttach = false;
      createAnimator(0f, 1f, resumeDuration);
    }
  }

  @Override protected void onDetachedFromWindow() {
    // Running state and duration are read before stop, because stop ends the animator and clears
    // resumeOnAttach.
    boolean running = animator != null && animator.isRunning();
    long duration = animator != null ? animator.getDuration() : 0L;
    stop();
    if (running) {
      resumeOnAttach = true;
      resumeDuration = duration;
    }
    super.onDetachedFromWindow();
  }
}
