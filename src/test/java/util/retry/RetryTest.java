/*
 * Checks that Retry.retry calls the function first with the start argument, then with each
 * argument the next function returns, until the attempts run out or that function returns null.
 */
package util.retry;

import static org.junit.Assert.*;
import org.junit.Test;
import java.util.ArrayList;
import java.util.List;

public class RetryTest {
    @Test
    public void retriesWithNextArgumentUntilAttemptsOrStop() {
        List<Integer> calls = new ArrayList<>();
        ThrowingFunction<Integer, String, RuntimeException> fn = arg -> {
            calls.add(arg);
            return "r" + arg;
        };
        assertEquals("r3", Retry.retry(3, 1, fn, (arg, result) -> arg + 1));
        // Returning null stops after one call, so only 7 is added.
        assertEquals("r7", Retry.retry(3, 7, fn, (arg, result) -> null));
        assertEquals("[1, 2, 3, 7]", calls.toString());
    }
}
