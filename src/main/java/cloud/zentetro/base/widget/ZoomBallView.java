/*
 * Animates five translucent white circles, each of which grows, fades and then respawns at a
 * random spot in the lower part of the view. Each onDraw paints every ball, moves each one through
 * updateBallState and updateBall, and schedules the next frame, so the loop keeps going as long as
 * the view draws. onMeasure derives the radius limits from the width and respawns every ball;
 * until that runs, the balls have no real positions.
 */
package cloud.zentetro.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class ZoomBallView extends View {
    private int maxRadius;
    private int minRadius;
    private int ballCount = 5;
    private int minSpeed = 5;
    private int maxSpeed = 20;
    private int viewWidth = 200;
    private int viewHeight = 200;
    private Random random = new Random();
    public Ball[] balls = new Ball[this.ballCount];

    /**
     * The state field drives each ball: 1 grows the radius and raises alpha, 2 lowers alpha, and 0
     * makes the next update respawn the ball.
     */
    private class Ball {
        static final int STATE_FADING = 2;
        static final int STATE_GROWING = 1;
        static final int STATE_IDLE = 0;
        float diameter;
        float growStep;
        Paint paint;
        float unusedScale;
        float radius;
        float x;
        float y;
        int alpha = 100;
        int state = 0;

        Ball() {
        }

        void growRadius() {
            // An overshoot from the last growth step is clamped back to the diameter on the
            // following call.
            if (this.radius < this.diameter) {
                this.radius += this.growStep;
            } else {
                this.radius = this.diameter;
            }
        }
    }

    public ZoomBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < this.ballCount; i = i + 1) {
            this.balls[i] = new Ball();
            Paint paint = new Paint(1);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(100);
            paint.setStrokeWidth(0.0f);
            this.balls[i].paint = paint;
            // nextInt(16) gives 0 to 15; adding 7 and dividing by 10 gives a growth step between
            // 0.7 and 2.2 px per frame.
            this.balls[i].growStep = (float) ((this.random.nextInt((this.maxSpeed - this.minSpeed) + 1) + 7) / 10.0f);
        }
    }

    private void fadeBall(int index) {
        // Reduces alpha by 20 percent with truncation: 100 becomes 80, 64, 52, 42, 34, 28, 23 and
        // then 19, at which point the next state check makes the ball idle.
        this.balls[index].alpha -= (int) ((0.2d * ((double) this.balls[index].alpha)));
        this.balls[index].paint.setAlpha(this.balls[index].alpha);
    }

    private void updateBall(int index) {
        switch (this.balls[index].state) {
            case 0:
                recycleBall(index);
                return;
            case 1:
                growBall(index);
                return;
            case 2:
                fadeBall(index);
                return;
            default:
                return;
        }
    }

    // Growing balls start fading once fully grown; faded balls go back to idle and are respawned.
    private void updateBallState(int index) {
        // Fading begins when the ball is within one step of its full diameter and its alpha,
        // computed from the radius before the last step, is at least 95.
        if (this.balls[index].state == 1 && this.balls[index].diameter - this.balls[index].radius < this.balls[index].growStep && this.balls[index].alpha >= 95) {
            this.balls[index].state = 2;
        } else if (this.balls[index].state == 2 && this.balls[index].alpha < 20) {
            this.balls[index].state = 0;
        }
        updateBall(index);
    }

    private int randomInt(int max) {
        // Returns 0 instead of passing a non-positive bound to nextInt, which would throw, for
        // example when the view is too narrow for the x range.
        return max > 0 ? this.random.nextInt(max) : 0;
    }

    private void resetBall(int index) {
        // With width 600, maxRadius is 100 and minRadius is 25, so the spawn radius is 25 to 50
        // and each ball grows to twice that size.
        this.balls[index].radius = (float) (randomInt(((this.maxRadius / 2) + 1) - this.minRadius) + this.minRadius);
        this.balls[index].diameter = this.balls[index].radius * 2.0f;
        // Keeps the centre at least one diameter from either side, and y falls between one half
        // and five sixths of the height.
        this.balls[index].x = (float) (randomInt((int) (((float) this.viewWidth) - (this.balls[index].diameter * 2.0f))) + this.balls[index].diameter);
        this.balls[index].y = (float) (randomInt(this.viewHeight / 3) + (this.viewHeight / 2));
        this.balls[index].state = 1;
    }

    private void recycleBall(int index) {
        resetBall(index);
    }

    private void growBall(int index) {
        // Alpha follows the growth ratio, so it starts at 50 because the radius begins at half the
        // diameter, and it reaches 100 at full size.
        this.balls[index].alpha = (int) ((this.balls[index].radius / this.balls[index].diameter) * 100.0f);
        this.balls[index].paint.setAlpha(this.balls[index].alpha);
        this.balls[index].growRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < this.ballCount; i = i + 1) {
            canvas.drawCircle(this.balls[i].x, this.balls[i].y, this.balls[i].radius, this.balls[i].paint);
        }
        for (int i = 0; i < this.ballCount; i = i + 1) {
            updateBallState(i);
        }
        // Targets about 16 ms per frame: 4 ms of work gives a 12 ms delay, and 20 ms of work gives
        // 4 ms because of the absolute value.
        postInvalidateDelayed(Math.abs((System.currentTimeMillis() - t1) - 16));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = View.resolveSize(this.viewWidth, widthMeasureSpec);
        this.viewHeight = View.resolveSize(this.viewHeight, heightMeasureSpec);
        setMeasuredDimension(this.viewWidth, this.viewHeight);
        this.maxRadius = this.viewWidth / 6;
        this.minRadius = this.maxRadius / 4;
        for (int i = 0; i < this.balls.length; i = i + 1) {
            resetBall(i);
        }
    }
}
