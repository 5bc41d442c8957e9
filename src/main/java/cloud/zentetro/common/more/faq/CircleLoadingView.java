/*
 * Draws a loading indicator of eight dots spaced evenly around a circle, whose sizes ripple in
 * turn. The first onDraw records the view's center and orbit and starts a float animator that
 * sweeps 0 to dotSize over one second. A posted Runnable restarts the animator after every run, so
 * it keeps looping. Each draw passes the latest animated value, plus a per-dot offset, through
 * triangleRadius, and invalidates again while the animator runs so new frames keep coming.
 */
package cloud.zentetro.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import uiconfig.ThemeColors;

public class CircleLoadingView extends View {
    private int centerX;
    private int centerY;
    /**
     * Measured in pixels: the orbit sits this far inside the left and right edges, and both the
     * animator's range and the triangle wave's period derive from it.
     */
    private int dotSize = 22;

    private float orbitRadius;
    private float twoPi;

    private Paint paint;
    private ValueAnimator animator;

    private boolean started = false;
    /**
     * Latest animated value, read in onDraw; each dot adds 2 per index before the triangle wave is
     * applied. It starts at 10 so the first frame already has sizes before the animator reports a
     * value.
     */
    private float baseRadius = 10F;

    public CircleLoadingView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    // Maps the animated value onto a triangle wave so each dot grows and shrinks in turn.
    private float triangleRadius(float x) {
        // Integer division puts the breakpoints at 11, 22 and 33 when dotSize is 22. The result
        // rises from 0 to 11, falls to 0, rises to 11 again and falls back to 0 at x = 44. With
        // baseRadius 10, the dot offsets 0 to 14 give radii 10, 10, 8, 6, 4, 2, 0, 2, so
        // neighbouring dots form a wave.
        if (x <= dotSize / 2) {
            return x;
        } else if (x < dotSize) {
            return dotSize - x;
        } else if (x < dotSize * 3 / 2) {
            return x - dotSize;
        } else {
            return dotSize * 2 - x;
        }
    }


    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(ThemeColors.getPrimaryTextColor()));
    }

    private void startAnimation() {
        // The animator is built once and reused; later calls only restart it.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, dotSize);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();
        } else {
            animator.start();
        }
        // Reschedules this method after one duration, so the animation restarts every second for
        // as long as the posts keep running, and each restart also redraws.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
                invalidate();
            }
        }, animator.getDuration());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Setup waits for the first draw because getWidth and getHeight only hold real sizes after
        // layout.
        if (!started) {
            started = true;
            startAnimation();
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            twoPi = (float) (Math.PI * 2);
            // The orbit comes from the width alone: a 200 px wide view gives centerX 100 and an
            // orbit of 78 px.
            orbitRadius = centerX - dotSize;
        }

        float rad0 = 0;
        // sin drives x and cos drives y, so angle 0 puts the first dot directly below the center.
        // Each later dot sits one eighth of a turn further round, starting toward the lower right.
        float x0 = (float) (centerX + orbitRadius * Math.sin(rad0));
        float y0 = (float) (centerY + orbitRadius * Math.cos(rad0));
        canvas.drawCircle(x0, y0, triangleRadius(baseRadius), paint);

        float rad1 = twoPi / 8F;
        float x1 = (float) (centerX + orbitRadius * Math.sin(rad1));
        float y1 = (float) (centerY + orbitRadius * Math.cos(rad1));
        canvas.drawCircle(x1, y1, triangleRadius(baseRadius + 2), paint);

        float rad2 = twoPi / 8F * 2;
        float x2 = (float) (centerX + orbitRadius * Math.sin(rad2));
        float y2 = (float) (centerY + orbitRadius * Math.cos(rad2));
        canvas.drawCircle(x2, y2, triangleRadius(baseRadius + 4), paint);

        float rad3 = twoPi / 8F * 3;
        float x3 = (float) (centerX + orbitRadius * Math.sin(rad3));
        float y3 = (float) (centerY + orbitRadius * Math.cos(rad3));
        canvas.drawCircle(x3, y3, triangleRadius(baseRadius + 6), paint);

        float rad4 = twoPi / 8F * 4;
        float x4 = (float) (centerX + orbitRadius * Math.sin(rad4));
        float y4 = (float) (centerY + orbitRadius * Math.cos(rad4));
        canvas.drawCircle(x4, y4, triangleRadius(baseRadius + 8), paint);

        float rad5 = twoPi / 8F * 5;
        float x5 = (float) (centerX + orbitRadius * Math.sin(rad5));
        float y5 = (float) (centerY + orbitRadius * Math.cos(rad5));
        canvas.drawCircle(x5, y5, triangleRadius(baseRadius + 10), paint);

        float rad6 = twoPi / 8F * 6;
        float x6 = (float) (centerX + orbitRadius * Math.sin(rad6));
        float y6 = (float) (centerY + orbitRadius * Math.cos(rad6));
        canvas.drawCircle(x6, y6, triangleRadius(baseRadius + 12), paint);

        float rad7 = twoPi / 8F * 7;
        float x7 = (float) (centerX + orbitRadius * Math.sin(rad7));
        float y7 = (float) (centerY + orbitRadius * Math.cos(rad7));
        canvas.drawCircle(x7, y7, triangleRadius(baseRadius + 14), paint);

        // The value is copied and a redraw requested only while the animator runs. Between the end
        // of a run and the posted restart, the dots keep their last sizes.
        if (animator.isRunning()) {
            baseRadius = (float) animator.getAnimatedValue();
            invalidate();
        }
    }
}
