package util.retry;

/** Gives Retry the next argument from the last one and its result, or null to stop. */
public interface Continuation<TInput, TResult> {
    TInput next(TInput input, TResult result);
}
