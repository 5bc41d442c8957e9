/*
 * Checks two drawer animation pieces. CompositeViewTransform applies scale, elevation and Y
 * translation for a progress value. DrawerListenerAdapter turns progress, state and finish events
 * into DrawerLayout.DrawerListener calls for a given drawer view.
 */
package drawer;

import static org.junit.Assert.*;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;
import app.animation.CompositeViewTransform;
import app.animation.ElevationTransform;
import app.animation.ScaleTransform;
import app.animation.TranslationYTransform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawerTest {
    @Test
    public void transformsFollowProgress() {
        View view = new View(RuntimeEnvironment.getApplication());
        CompositeViewTransform transform = new CompositeViewTransform(Arrays.asList(
                new ScaleTransform(0.6f), new ElevationTransform(8f), new TranslationYTransform(100f)));
        // Each row holds progress, scale, elevation and translation. At 0.5 the scale is halfway
        // from 1 to 0.6, which is 0.8, the elevation is half of 8, which is 4, and the translation
        // is half of 100, which is 50.
        float[][] expected = {{0f, 1f, 0f, 0f}, {0.5f, 0.8f, 4f, 50f}, {1f, 0.6f, 8f, 100f}};
        for (float[] e : expected) {
            transform.apply(e[0], view);
            assertEquals(e[1], view.getScaleX(), 1e-4f);
            assertEquals(e[1], view.getScaleY(), 1e-4f);
            assertEquals(e[2], view.getElevation(), 1e-4f);
            assertEquals(e[3], view.getTranslationY(), 1e-4f);
        }
    }

    @Test
    public void adapterForwardsToDrawerListener() {
        List<String> events = new ArrayList<>();
        View drawer = new View(RuntimeEnvironment.getApplication());
        DrawerListenerAdapter adapter = new DrawerListenerAdapter(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View v, float offset) { events.add("slide " + offset); }
            public void onDrawerOpened(View v) { events.add("opened " + (v == drawer)); }
            public void onDrawerClosed(View v) { events.add("closed"); }
            public void onDrawerStateChanged(int state) { events.add("state " + state); }
        }, drawer);
        adapter.onFinished();
        // The 0.5 reaches onDrawerSlide unchanged.
        adapter.onProgress(0.5f);
        adapter.onStateChanged(true);
        // Three adapter calls produce four listener calls. The opened call receives the drawer
        // view passed to the constructor, so it records true.
        assertEquals("[state 1, slide 0.5, opened true, state 0]", events.toString());
    }
}
