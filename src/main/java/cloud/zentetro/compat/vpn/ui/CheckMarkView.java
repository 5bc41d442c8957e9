/*
 * Draws a check mark as two line strokes that grow from nothing to full length. startAnimation
 * resets both progress counters and starts a background thread. That thread raises the left
 * counter to 100 and then the right one, calling postInvalidate after each step. onDraw maps each
 * counter from 0 to 100 onto its stroke's length. The animation starts from every constructor and
 * stops on its own once the right stroke is full.
 */
package cloud.zentetro.compat.vpn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cloud.zentetro.compat.R;
import uiconfig.ThemeUtil;

public class CheckMarkView extends View {
    private Paint paint;
    private int leftProgress = 0;
    private int rightProgress = 0;
    private int checkColor;
    private int strokeWidth;
    private int checkSpeed;
    /**
     * onDraw also divides by 100 to get its per-step increments, so the two values must match for
     * the strokes to end at full length.
     */
    final private int MAX_PROGRESS = 100;
    private boolean animating = true;

    public CheckMarkView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CheckMarkView(Context context, int checkColor, int checkSpeed, int checkStroke) {
        super(context);
        this.checkColor = checkColor;
        this.checkSpeed = checkSpeed;
        this.strokeWidth = checkStroke;

        paint = new Paint();
        paint.setColor(checkColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(checkStroke);
        startAnimation();
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VPNServerCheckMarkView);
        checkColor = typedArray.getColor(R.styleable.VPNServerCheckMarkView_checkBgColor, 0xFF00FF00);
        // The fallback converts 10 in px units, which applyDimension returns unchanged, so it is
        // 10 px.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.VPNServerCheckMarkView_checkPaintWidth,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        10, getResources().getDisplayMetrics()));
        checkSpeed = typedArray.getInt(R.styleable.VPNServerCheckMarkView_checkSpeed, 10);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(context.getResources().getColor(ThemeUtil.getWarningColor()));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        startAnimation();
    }

    // Steps the left stroke to full length, then the right stroke, invalidating on each step and
    // waiting checkSpeed ms between steps, off the main thread.
    public void startAnimation() {
        animating = true;
        leftProgress = 0;
        rightProgress = 0;

        new Thread(() -> { while (animating) {
            if (leftProgress < MAX_PROGRESS) {
                leftProgress += 1;
            }

            // This runs in the same pass as the left stroke's last step, so the right stroke
            // starts at once; with the default checkSpeed of 10 the whole check takes 199 passes,
            // about 2 s.
            if (leftProgress >= MAX_PROGRESS) {
                if (rightProgress < MAX_PROGRESS) {
                    rightProgress += 1;
                }
            }

            if (rightProgress >= MAX_PROGRESS) {
                animating = false;
            }
            postInvalidate();
            SystemClock.sleep(checkSpeed);
        } }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = getHeight();
        int w = getWidth();

        // The left stroke runs from A, half a stroke inside the left edge at mid-height, down to B
        // at bottom center. The right stroke runs from C, half a stroke left of B, up to D at the
        // top right. Integer division halves strokeWidth, so an odd width loses 0.5.
        float lineAX = 0 + strokeWidth / 2;
        float lineAY = h / 2;
        float lineBX = w / 2;
        float lineBY = h - strokeWidth / 2;

        float lineCX = lineBX - strokeWidth / 2;
        float lineCY = h - strokeWidth / 2;
        float lineDX = w - strokeWidth / 2;
        float lineDY = 0;

        // Example with w 100, h 80 and strokeWidth 10: A is (5,40) and B is (50,75), so the steps
        // are 0.45 and 0.35 and leftProgress 50 ends at (27.5,57.5); C is (45,75) and D is (95,0),
        // giving steps of 0.5 and -0.75.
        float lineABXIncrement = (lineBX - lineAX) / 100;
        float lineABYIncrement = (lineBY - lineAY) / 100;

        float lineCDXIncrement = (lineDX - lineCX) / 100;
        float lineCDYIncrement = (lineDY - lineCY) / 100;

        canvas.drawLine(lineAX, lineAY,
                lineAX + leftProgress * lineABXIncrement, lineAY + leftProgress * lineABYIncrement, paint);

        canvas.drawLine(lineCX, lineCY,
                lineCX + rightProgress * lineCDXIncrement, lineCY + rightProgress * lineCDYIncrement, paint);

    }
}
