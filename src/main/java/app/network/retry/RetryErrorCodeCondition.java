/*
 * AWS SDK retry condition that allows a retry only when the service reported one of a fixed set of
 * error codes. Instances come from two factories: one keeps a caller's set as given, the other
 * collects varargs into a new set. shouldRetry then checks the failed call's service error code
 * against that set.
 */
package app.network.retry;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import software.amazon.awssdk.annotations.SdkPublicApi;
import software.amazon.awssdk.awscore.exception.AwsServiceException;
import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.core.retry.RetryPolicyContext;
import software.amazon.awssdk.core.retry.conditions.RetryCondition;

@SdkPublicApi
public final class RetryErrorCodeCondition implements RetryCondition {

    private final Set<String> errorCodes;

    private RetryErrorCodeCondition(final Set<String> errorCodes) {
        this.errorCodes = errorCodes;
    }

    /**
     * The set is stored by reference, so later changes the caller makes to it change which errors
     * are retried.
     */
    public static RetryErrorCodeCondition ofSet(final Set<String> errorCodes) {
        return new RetryErrorCodeCondition(errorCodes);
    }

    /**
     * Duplicate codes collapse into one entry; calling with no arguments gives an empty set, so no
     * error is retried.
     */
    public static RetryErrorCodeCondition ofArray(final String ... errorCodesArray) {
        final Set<String> errorCodes = Arrays.stream(errorCodesArray)
                .collect(Collectors.toSet());
        return new RetryErrorCodeCondition(errorCodes);
    }

    @Override
    public boolean shouldRetry(RetryPolicyContext context) {

        final boolean result;
        final SdkException exception = context.exception();

        // Client-side failures and a null exception fall through to false, because only service
        // exceptions carry an error code.
        if (exception instanceof AwsServiceException) {

            final AwsServiceException serviceException = (AwsServiceException) exception;
            result = errorCodes.contains(serviceException.awsErrorDetails().errorCode());

        } else {
            result = false;
        }

        return result;
    }
}
