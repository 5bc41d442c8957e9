/*
 * Tracks tokens in a fixed-capacity bucket that starts full. It uses compare-and-set loops on one
 * AtomicInteger so that concurrent tryAcquire and release calls do not lose updates. tryAcquire
 * takes all the requested tokens or none, and release refills the bucket but never beyond
 * capacity. equals and hashCode include the current count, so their results change as tokens are
 * taken and returned.
 */
package ratelimit;

import software.amazon.awssdk.annotations.ThreadSafe;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import software.amazon.awssdk.core.retry.conditions.TokenBucketRetryCondition.Capacity;
import software.amazon.awssdk.utils.Validate;

/**
 * Abstraction of a single token bucket.
 */
@ThreadSafe
public class TokenBucket {

    private final int capacity;
    /**
     * Stays within 0 to capacity through tryAcquire and release, which are the only methods that
     * change it.
     */
    private final AtomicInteger available;

    public TokenBucket(int capacity) {
        this.capacity = capacity;
        this.available = new AtomicInteger(capacity);
    }

    public int getAvailable() {
        return available.get();
    }

    public int getCapacity() {
        return capacity;
    }

    public void release(int amount) {
        Validate.isTrue(amount >= 0, "Amount must not be negative.");
        // Zero is a no-op, and a negative amount fails validation.
        if (amount == 0) {
            return;
        }
        while (true) {
            int current = available.get();
            // A full bucket returns without writing, so any amount released while full is dropped.
            if (current == capacity) {
                return;
            } else {
                // Example: capacity 10, available 7, release 5 gives min(12, 10) = 10, and the
                // extra 2 are discarded.
                int newValue = Math.min(current + amount, capacity);
                // If another thread changed the count since it was read, the compare-and-set fails
                // and the loop reads the count again and retries.
                if (available.compareAndSet(current, newValue)) {
                    return;
                }
            }
        }
    }

    public Optional<Capacity> tryAcquire(int amount) {
        Validate.isTrue(amount >= 0, "Amount must not be negative.");
        if (amount == 0) {
            // A zero request reports the current count as remaining and changes nothing.
            return Optional.of(Capacity.builder().capacityAcquired(0).capacityRemaining(available.get()).build());
        }
        while (true) {
            int current = available.get();
            int newValue = current - amount;
            // Example: available 3 and amount 5 give -2, so the result is empty and no tokens are
            // taken.
            if (newValue < 0) {
                return Optional.empty();
            } else {
                if (available.compareAndSet(current, newValue)) {
                    return Optional.of(Capacity.builder().capacityAcquired(amount).capacityRemaining(newValue).build());
                }
            }
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TokenBucket that = (TokenBucket) o;

        if (capacity != that.capacity) {
            return false;
        }
        // The two counts are read one after the other, so the comparison reflects their values at
        // slightly different moments.
        return available.get() == that.available.get();
    }

    @Override
    public int hashCode() {
        int result = capacity;
        result = 31 * result + available.get();
        return result;
    }

}
