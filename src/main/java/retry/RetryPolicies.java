/*
 * Builds AWS SDK retry policies whose retry condition is widened with a RetryErrorCodeCondition
 * made from AwsErrorCode.RETRYABLE_ERROR_CODES. defaultRetryPolicy passes the SDK default mode to
 * retryPolicyForMode, which passes RetryPolicy.forRetryMode to withRetryCondition.
 * createRetryCondition returns the combined condition on its own.
 */
package retry;

import app.network.retry.RetryErrorCodeCondition;
import software.amazon.awssdk.annotations.SdkPublicApi;
import software.amazon.awssdk.awscore.internal.AwsErrorCode;
import software.amazon.awssdk.core.retry.RetryMode;
import software.amazon.awssdk.core.retry.RetryPolicy;
import software.amazon.awssdk.core.retry.conditions.OrRetryCondition;
import software.amazon.awssdk.core.retry.conditions.RetryCondition;

@SdkPublicApi
public final class RetryPolicies {

    /**
     * The private constructor keeps this a holder of static factories only.
     */
    private RetryPolicies() {}

    public static RetryPolicy withRetryCondition(
            RetryPolicy currentPolicy) {
        // A new condition is built on every call from AwsErrorCode.RETRYABLE_ERROR_CODES.
        RetryErrorCodeCondition tokenBucketForIO = createTokenBucket();
        // OrRetryCondition retries when either condition allows it, so the policy's existing
        // condition keeps working and is only extended.
        OrRetryCondition finalThrottleRetryCondition =
                OrRetryCondition.create(currentPolicy.retryCondition(), tokenBucketForIO);
        // toBuilder carries over the other settings of currentPolicy; only the retry condition is
        // replaced in the new policy that is returned.
        return currentPolicy.toBuilder().retryCondition(finalThrottleRetryCondition).build();
    }

    private static RetryErrorCodeCondition createTokenBucket() {
        return RetryErrorCodeCondition.ofSet(AwsErrorCode.RETRYABLE_ERROR_CODES);
    }

    /**
     * Same combination as withRetryCondition, but with RetryCondition.defaultRetryCondition() as the
     * first argument instead of currentPolicy.retryCondition().
     */
    public static OrRetryCondition createRetryCondition() {
        return OrRetryCondition.create(RetryCondition.defaultRetryCondition(), createTokenBucket());
    }

    public static RetryPolicy defaultRetryPolicy() {
        return retryPolicyForMode(RetryMode.defaultRetryMode());
    }

    public static RetryPolicy retryPolicyForMode(RetryMode mode) {
        // For example, defaultRetryPolicy ends here with the SDK default mode's policy, then gains
        // the extra condition.
        return withRetryCondition(RetryPolicy.forRetryMode(mode));
    }
}
