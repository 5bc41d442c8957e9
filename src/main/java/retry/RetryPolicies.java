package retry;

import annotation.PublicApi;

import errorcode.ErrorCodes;
import app.network.retry.RetryErrorCodeCondition;
import software.amazon.awssdk.core.retry.RetryMode;
import software.amazon.awssdk.core.retry.conditions.j_2;
import software.amazon.awssdk.core.retry.conditions.k_2;

@PublicApi
public final class RetryPolicies {

    private RetryPolicies() {}

    public static software.amazon.awssdk.core.retry.i_2 withRetryCondition(
            software.amazon.awssdk.core.retry.i_2 currentPolicy) {
        // A new condition is built on every call from ErrorCodes.RETRYABLE_ERROR_CODES.
        RetryErrorCodeCondition tokenBucketForIO = createTokenBucket();
        k_2 finalThrottleRetryCondition =
                software.amazon.awssdk.core.retry.conditions.i_2.g(currentPolicy.n(), tokenBucketForIO);
        return currentPolicy.toBuilder().R0(finalThrottleRetryCondition).build_2();
    }

    private static RetryErrorCodeCondition createTokenBucket() {
        return RetryErrorCodeCondition.ofSet(ErrorCodes.RETRYABLE_ERROR_CODES);
    }

    /**
     * Same combination as withRetryCondition, but with j_2.c() as the first argument instead of
     * currentPolicy.n().
     */
    public static k_2 createRetryCondition() {
        return software.amazon.awssdk.core.retry.conditions.i_2.g(j_2.c(), createTokenBucket());
    }

    public static software.amazon.awssdk.core.retry.i_2 defaultRetryPolicy() {
        // The mode comes from the SDK's default resolution, and then the error code condition is
        // added on top.
        return retryPolicyForMode(RetryMode.defaultRetryMode());
    }

    public static software.amazon.awssdk.core.retry.i_2 retryPolicyForMode(RetryMode mode) {
        return withRetryCondition(software.amazon.awssdk.core.retry.i_2.h(mode));
    }
}
