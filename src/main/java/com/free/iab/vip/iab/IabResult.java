package com.free.iab.vip.iab;

/**
 * Represents the result of an in-app billing operation.
 * A IabResult is returned for every billing operation,
 * and contained in a {@link IabException} for when errors.
 */
public class IabResult {

    /**
     * The message is always the mapped user text for the code, or the generic text if the code is
     * unmapped.
     */
    public IabResult(int response) {
        this.code = response;
        this.message = IabUtils.getUserMessage(response);
    }

    public IabResult(int response, String message) {
        this.code = response;
        // A null, empty or whitespace-only message falls back to the user text, so getMessage
        // never returns null.
        if (message == null || message.trim().length() == 0) {
            this.message = IabUtils.getUserMessage(response);
        }
        else {
            this.message = message;
        }
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        // Only code 0 counts as success. Every other code is a failure, including the user cancel
        // codes 1 and -1005.
        return code == IabUtils.RESPONSE_OK;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }

    String message;
    int code;
}
