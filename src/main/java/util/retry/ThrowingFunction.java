package util.retry;

/** The call that Retry repeats; it may throw TException. */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
