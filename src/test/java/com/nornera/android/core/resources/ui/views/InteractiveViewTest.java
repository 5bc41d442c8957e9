/*
 * Checks InteractiveView's zoom animation and tap mapping on a 400 by 400 view drawn into an
 * offscreen bitmap. The main looper is advanced by hand, so animation frames and gesture timeouts
 * happen only when the test asks for them.
 */
package com.nornera.android.core.resources.ui.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.*;
import android.view.*;

import java.time.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class InteractiveViewTest {
  // zoomFadeIn animates the scale up by 0.5 over the frames drawn; a tap is then reported in
  // content coordinates.
  @Test
  public void zoomsAndReportsTapsInContentCoordinates() {
    List<PointF> clicks = new ArrayList<>();
    InteractiveView view = new InteractiveView(RuntimeEnvironment.getApplication()) {
      public void onPointClick(PointF position) { clicks.add(position); }
      public void onLongPress(PointF position) { }
      public void onScroll(float distanceX, float distanceY) { }
    };
    int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
    view.measure(size, size);
    view.layout(0, 0, 400, 400);
    Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

    view.zoomFadeIn(0, 0);
    // Runs six frames of 20 ms each: the looper moves time on and draw applies the next step. By
    // the end the full 0.5 rise is expected.
    for (int frame = 0; frame < 6; frame++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      view.draw(canvas);
    }
    assertEquals(1.5f, view.getTotalScaled(), 0.01f);

    long now = SystemClock.uptimeMillis();
    view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 30, 0));
    view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 30, 0));
    // Advances a whole second so any delayed tap callback runs before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The expected point is screen (150, 30) divided by the 1.5 scale, giving (100, 20), which
    // matches a zoom anchored at (0, 0).
    assertEquals(100, clicks.get(0).x, 0.5f);
    assertEquals(20, clicks.get(0).y, 0.5f);
  }
}
