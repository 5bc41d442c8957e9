/*
 * Checks that TracingComponentRegistrar wraps the factory of a named Firebase component so it runs
 * inside a trace section with that name, which is closed again afterwards. A component without a
 * name passes through as the same object.
 */
package components;

import static org.junit.Assert.*;
import com.google.firebase.components.Component;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrace;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TracingComponentRegistrarTest {
    @Test
    public void tracesNamedComponentFactories() {
        Component<String> named = Component.builder(String.class).name("storage")
                .factory(c -> String.join(",", ShadowTrace.getCurrentSections())).build();
        Component<Integer> plain = Component.of(Integer.class, 1);
        List<Component<?>> out = new TracingComponentRegistrar().processRegistrar(() -> Arrays.asList(named, plain));
        assertEquals("storage", out.get(0).getFactory().create(null));
        // No section may stay open after the factory returns.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertSame(plain, out.get(1));
    }
}
