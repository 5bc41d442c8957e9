/*
 * Draws a progress ring with three layers: a full background circle, an arc that runs
 * counter-clockwise from the top, and the percentage text in the centre. setProgress stores the
 * old and new values, updates the text and sweep at once, and then starts an animator. Each
 * animator frame goes through onAnimatorUpdate and setDisplayProgress to change the shown value
 * and redraw. onMeasure sets the side length and padding that onDraw depends on, so the drawing
 * geometry is correct only after a measure pass.
 */
package cloud.zentetro.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cloud.zentetro.base.R;

public class ProgressbarCircleView extends View {
    public ValueAnimator progressAnimator;
    private Paint arcPaint;
    private Paint bgPaint;
    private Paint textPaint;
    private String text;
    /**
     * Height of the glyph bounds of the text measured in updateText, which onDraw uses to centre
     * the baseline vertically.
     */
    private float textHeight;
    private float viewSize = 0.0f;
    private float padding = 0.0f;
    /**
     * In Canvas angles 0 is the three o'clock position, so -90 starts the arc at the top of the
     * circle.
     */
    private float startAngle = -90.0f;
    /**
     * The starting value is 70, so before any setProgress call the ring shows 70% with a sweep of
     * -252 degrees.
     */
    private int progress = 70;
    private int displayProgress;
    private int previousProgress = 0;
    /**
     * A negative sweep runs counter-clockwise, so 25% gives -90 and the arc goes from the top
     * round to nine o'clock.
     */
    private float sweepAngle = 100.0f;
    RectF arcBounds = new RectF();

    /**
     * Multiplies by the display density and adds 0.5 before the int cast to round to the nearest
     * pixel; at density 1.33, 16 dp gives 21.28, which becomes 21.
     */
    private int dpToPx(float f) {
        return (int) ((f * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    private float getFontHeight(Paint paint) {
        // Ascent is negative above the baseline, so descent minus ascent is the full line height
        // regardless of which characters are drawn.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    private float getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private float getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * Sets the text size before updateText runs, so the measured text height matches the paint
     * that onDraw uses.
     */
    private void init() {
        Paint paint = new Paint();
        this.arcPaint = paint;
        paint.setAntiAlias(true);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setColor(getResources().getColor(R.color.loading_color));
        this.arcPaint.setStrokeWidth(10.0f);
        this.arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        Paint paint2 = new Paint();
        this.bgPaint = paint2;
        paint2.setAntiAlias(true);
        this.bgPaint.setStyle(Paint.Style.STROKE);
        this.bgPaint.setColor(getResources().getColor(R.color.white));
        this.bgPaint.setStrokeWidth(10.0f);
        this.bgPaint.setStrokeCap(Paint.Cap.SQUARE);
        Paint paint3 = new Paint();
        this.textPaint = paint3;
        paint3.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(getResources().getColor(R.color.white));
        this.textPaint.setTextSize(dpToPx(16.0f));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        updateText();
    }

    private void updateText() {
        this.text = this.progress + "%";
        this.textHeight = getTextHeight(this.textPaint, this.text);
        // Example: progress 40 gives 0.4 * -360 = -144 degrees.
        this.sweepAngle = (this.progress / 100.0f) * -360.0f;
    }

    private ValueAnimator startProgressAnimator(int from, int to, long duration) {
        // The animator has three keyframes, so values run from the start value down to 0 and then
        // up to the target; animating from 30 to 70 shows the number falling to 0 and then
        // climbing to 70 within the duration.
        this.progressAnimator = ValueAnimator.ofInt(from, 0, to);
        this.progressAnimator.setDuration(duration);
        this.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressbarCircleView.this.onAnimatorUpdate(animation);
            }
        });
        if (!this.progressAnimator.isRunning()) {
            this.progressAnimator.start();
        }
        return this.progressAnimator;
    }

    /**
     * This does not measure the text height again, so vertical centring keeps using the height
     * measured from the target value's text.
     */
    private void setDisplayProgress(int i) {
        this.displayProgress = i;
        this.text = i + "%";
        this.sweepAngle = (this.displayProgress / 100.0f) * -360.0f;
    }

    protected void onAnimatorUpdate(ValueAnimator valueAnimator) {
        setDisplayProgress((int) valueAnimator.getAnimatedValue());
        invalidate();
    }

    /**
     * While an animation is running, a call replaces it with one that starts from the value shown
     * now and ends at the current progress.
     */
    public void startAnimation() {
        // When no animation is running, the ring animates from the value held before the latest
        // setProgress.
        if (this.progressAnimator == null || !this.progressAnimator.isRunning()) {
            stopAnimation();
            startProgressAnimator(this.previousProgress, this.progress, 1000L);
        } else {
            int shownProgress = this.displayProgress;
            stopAnimation();
            startProgressAnimator(shownProgress, this.progress, 1000L);
        }
    }

    public void stopAnimation() {
        if (this.progressAnimator != null) {
            clearAnimation();
            this.progressAnimator.setRepeatCount(0);
            this.progressAnimator.cancel();
            this.progressAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is (viewSize - 2 * padding) / 2, so a 100 px view gives 45, the same circle
        // as the arc bounds inset by 5 on each side.
        canvas.drawCircle(this.viewSize / 2.0f, this.viewSize / 2.0f, (this.viewSize - (this.padding * 2.0f)) / 2.0f, this.bgPaint);
        this.arcBounds = new RectF(this.padding, this.padding, this.viewSize - this.padding, this.viewSize - this.padding);
        canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.arcPaint);
        // The baseline sits half the text height below the centre; with size 100 and height 20 it
        // lands at 60, which centres the glyphs.
        canvas.drawText(this.text, this.viewSize / 2.0f, (this.viewSize + this.textHeight) / 2.0f, this.textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller measured side, so a 300 x 200 view gets viewSize 200 and the ring
        // occupies the top-left square.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            this.viewSize = getMeasuredHeight();
        } else {
            this.viewSize = getMeasuredWidth();
        }
        // Padding is 5 px, half the 10 px stroke width, so a stroke centred on the circle stays
        // inside the view.
        this.padding = 5.0f;
    }

    public void setBarColor(int newColor) {
        this.arcPaint.setColor(newColor);
        postInvalidate();
    }

    /**
     * The old value is stored first so that an animation starting from rest begins there; text and
     * sweep jump to the target until the first animation frame replaces them.
     */
    public void setProgress(int newProgress) {
        this.previousProgress = this.progress;
        this.progress = newProgress;
        updateText();
        startAnimation();
    }

    public void setViewColor(int newColor) {
        postInvalidate();
    }

    public ProgressbarCircleView(Context context) {
        this(context, null);
    }

    public ProgressbarCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressbarCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
