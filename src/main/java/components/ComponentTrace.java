package components;

import android.os.Trace;

/** Marks a traced section; push and pop must be balanced on the same thread. */
final class ComponentTrace {
    /**
     * Only static helpers, so there are no instances.
     */
    private ComponentTrace() {
    }

    static void push(String name) {
        Trace.beginSection(name);
    }

    /**
     * Closes the innermost section that push opened on this thread.
     */
    static void pop() {
        Trace.endSection();
    }
}
