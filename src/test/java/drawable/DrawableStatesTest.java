/*
 * Checks the state order of the StateListDrawable built by DrawableStates.createStateList. It sets
 * five state sets in turn and asserts which of five colour drawables is shown for each.
 */
package drawable;

import static org.junit.Assert.*;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawableStatesTest {
    @Test
    public void picksDrawableByState() {
        Drawable normal = new ColorDrawable(1), pressed = new ColorDrawable(2),
                checked = new ColorDrawable(3), focused = new ColorDrawable(4), disabled = new ColorDrawable(5);
        StateListDrawable list = DrawableStates.createStateList(normal, pressed, checked, focused, disabled);
        // Pressed wins over focused, and enabled with focused picks the focused drawable. An empty
        // set lacks state_enabled, so it picks the disabled one.
        int[][] states = {{android.R.attr.state_enabled}, {android.R.attr.state_pressed, android.R.attr.state_focused},
                {android.R.attr.state_checked}, {android.R.attr.state_enabled, android.R.attr.state_focused}, {}};
        Drawable[] shown = {normal, pressed, checked, focused, disabled};
        for (int i = 0; i < states.length; i++) {
            list.setState(states[i]);
            assertSame(shown[i], list.getCurrent());
        }
    }
}
