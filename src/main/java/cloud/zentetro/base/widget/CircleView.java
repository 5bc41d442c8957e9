/*
 * Draws one filled, anti-aliased circle whose colour and size come from the CircleView styleable
 * attributes, with white and an 8 dp default otherwise. The constructors all reach initAttributes,
 * which works out the radius and builds the paint once; onDraw only reuses them.
 */
package cloud.zentetro.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import cloud.zentetro.base.R;

public class CircleView extends View {

  private int radius = 8;
  private Paint paint;
  private int color;

  public CircleView(Context context) {
    this(context, null);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, dm);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
    color = ta.getColor(R.styleable.CircleView_v_circleColor, Color.WHITE);
    // The dimension is halved and reduced by one pixel; with no attribute and a density of 2, the
    // 8 dp default becomes 16 px, then 16 / 2 - 1 = 7 px.
    radius = (ta.getDimensionPixelSize(R.styleable.CircleView_v_circleRadius, radius) / 2) - 1;
    ta.recycle();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(0);
  }

  @Override protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int centerPoint = width / 2;
    // Both centre coordinates come from the width, so the circle is centred vertically only when
    // the view is square.
    canvas.drawCircle(centerPoint, centerPoint, radius, paint);
    super.onDraw(canvas);
  }
}
