package com.free.iab.vip.iab;

/**
 * Exception thrown when something goes wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the iab result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult iabResult) {
        // The cast selects the (IabResult, Exception) constructor, so the exception is created
        // with no cause.
        this(iabResult, (Exception)null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult iabResult, Exception cause) {
        // The exception text is the result's message, which IabResult fills with a user message
        // for the code when none is given.
        super(iabResult.getMessage(), cause);
        mResult = iabResult;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the iab result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
