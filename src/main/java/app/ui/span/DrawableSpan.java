/*
 * Text span that draws a Drawable in place of its characters, sized by the drawable's bounds.
 * getSize refreshes the cached bounds, returns the bounds width as the span's advance and widens
 * the line's font metrics so the drawable fits. draw translates the canvas to the computed
 * position, draws the drawable and then translates back. computeOffset gives the vertical
 * position, placing the drawable's top relative to the baseline for bottom, baseline or centre
 * alignment.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableSpan extends ReplacementSpan {
    private int width;
    private final Drawable drawable;
    private final int verticalAlignment;
    /**
     * Reused buffer that each draw call fills from the paint, so drawing allocates no new metrics
     * object.
     */
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private int height;
    private Rect bounds;
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    /**
     * Any value other than bottom or centre maps to baseline; for example, 7 becomes
     * ALIGN_BASELINE.
     */
    public static final int normalizeAlignment(int alignment) {
        switch (alignment) {
            case ALIGN_BOTTOM:
                return ALIGN_BOTTOM;
            case ALIGN_CENTER:
                return ALIGN_CENTER;
            default:
                return ALIGN_BASELINE;
        }
    }

    /**
     * Returns the drawable's top relative to the baseline, where negative means above. For
     * example, with height 40, ascent -30 and descent 10, bottom gives 10-40 = -30, centre gives
     * -30 + (10+30-40)/2 = -30, and baseline gives -40.
     */
    private int computeOffset(Paint.FontMetricsInt fm) {
        switch (this.verticalAlignment) {
            case ALIGN_BOTTOM:
                return fm.descent - this.height;
            case ALIGN_CENTER:
                return fm.ascent + (fm.descent - fm.ascent - this.height) / 2;
            default:
                return -this.height;
        }
    }

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        this.drawable = drawable;
        // Stored without normalizeAlignment; computeOffset's default branch treats any unknown
        // value as baseline.
        this.verticalAlignment = verticalAlignment;
        // The drawable needs bounds set beforehand, because the width and height come from
        // getBounds.
        this.updateBounds();
    }

    public DrawableSpan(Drawable drawable) {
        this(drawable, ALIGN_BASELINE);
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public void updateBounds() {
        this.bounds = this.drawable.getBounds();
        this.width = this.bounds.width();
        this.height = this.bounds.height();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.getFontMetricsInt(this.fontMetrics);
        // y is the baseline, so adding the offset gives the y coordinate of the drawable's top.
        int translateY = y + this.computeOffset(this.fontMetrics);
        canvas.translate(x, (float) translateY);
        this.drawable.draw(canvas);
        // Undoing the translation keeps later drawing on the shared canvas from being shifted.
        canvas.translate(-x, (float) (-translateY));
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetrics) {
        // Refreshing here picks up bounds that changed after construction.
        this.updateBounds();
        // A null metrics object means the caller wants only the width.
        if (fontMetrics == null) {
            return this.width;
        }
        int offset = this.computeOffset(fontMetrics);
        int bottom = offset + this.height;
        // Metrics only grow: an offset of -40 with ascent -30 lowers ascent to -40 so the line is
        // tall enough, while a drawable that already fits leaves them unchanged.
        if (offset < fontMetrics.ascent) {
            fontMetrics.ascent = offset;
        }
        if (offset < fontMetrics.top) {
            fontMetrics.top = offset;
        }
        if (bottom > fontMetrics.descent) {
            fontMetrics.descent = bottom;
        }
        if (bottom > fontMetrics.bottom) {
            fontMetrics.bottom = bottom;
        }
        return this.width;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalAlignment {
    }
}
