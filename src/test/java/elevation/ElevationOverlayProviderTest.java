/*
 * Checks, under a Robolectric-run MaterialComponents theme, that the elevation overlay lightens
 * only the theme's surface colour and leaves other colours as they are.
 */
package elevation;

import static org.junit.Assert.*;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ElevationOverlayProviderTest {
    @Test
    public void overlaysOnlyTheSurfaceColour() {
        ElevationOverlayProvider provider = new ElevationOverlayProvider(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents));
        // Dark theme: surface #121212, white overlay; 8dp gives 4.5 * ln 9 + 2 = 11.9 %, alpha 30.
        int surface = provider.getThemeSurfaceColor();
        assertEquals(0xFF121212, surface);
        // 11.9 % of 255 is about 30.3, which gives the expected alpha of 30.
        assertEquals(30, provider.calculateOverlayAlpha(8));
        // White at alpha 30 over a channel of 0x12 (18) gives 18 + 237 · 30 / 255 ≈ 45.9, and the
        // expected channel 0x2D is 45.
        assertEquals(0xFF2D2D2D, provider.compositeOverlayIfNeededWithElevation(surface, 8));
        // A colour that is not the surface gets no overlay, so red comes back unchanged.
        assertEquals(Color.RED, provider.compositeOverlayIfNeededWithElevation(Color.RED, 8));
    }
}
