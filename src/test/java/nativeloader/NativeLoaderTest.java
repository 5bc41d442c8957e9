/*
 * Checks that NativeLoader, once given a SystemDelegate, loads j2pcsc and lets an
 * UnsatisfiedLinkError escape for a library that does not exist.
 */
package nativeloader;

import static org.junit.Assert.*;
import org.junit.Test;

public class NativeLoaderTest {
    @Test
    public void loadsThroughTheDelegate() {
        NativeLoader.initIfAbsent(new SystemDelegate());
        assertTrue(NativeLoader.tryLoadLibrary("j2pcsc"));
        try {
            NativeLoader.tryLoadLibrary("no_such_library");
            throw new AssertionError("loaded a missing library");
        } catch (UnsatisfiedLinkError expected) {
        }
    }
}
