/*
 * Checks that TokenBucket grants a request wholly or not at all, and that releases refill it but
 * never past its capacity.
 */
package ratelimit;

import static org.junit.Assert.*;
import org.junit.Test;

public class TokenBucketTest {
    @Test
    public void acquiresAllOrNothingAndRefillsUpToCapacity() {
        TokenBucket bucket = new TokenBucket(5);
        assertEquals(2, (int) bucket.tryAcquire(3).get().capacityRemaining());
        // Five tokens exceed the two left, so nothing is taken and 2 remain.
        assertFalse(bucket.tryAcquire(5).isPresent());
        assertEquals(2, bucket.getAvailable());
        bucket.release(1);
        assertEquals(3, bucket.getAvailable());
        bucket.release(10);
        assertEquals(5, bucket.getAvailable());
    }
}
