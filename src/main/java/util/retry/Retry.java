package util.retry;

public final class Retry {
    private Retry() { }

    /**
     * Calls function at most numberOfAttempts times and returns its latest result. Exceptions it
     * throws propagate at once.
     */
    public static <TInput, TResult, TException extends Throwable>
    TResult retry(int numberOfAttempts, TInput arg ,ThrowingFunction<TInput, TResult, TException> function,
                  Continuation<TInput, TResult> nextTry) throws TException {
        // A count below 1 still makes exactly one call.
        if (numberOfAttempts < 1) {
            return function.apply(arg);
        }

        while (true) {
            TResult result = function.apply(arg);
            arg = nextTry.next(arg, result);
            // The loop stops when nextTry returns null or the count runs out, so 3 attempts allow
            // at most 3 calls.
            if (arg == null || --numberOfAttempts < 1) {
                return result;
            }
        }
    }
}
