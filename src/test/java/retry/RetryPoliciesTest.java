/*
 * Checks the retry rules for AWS SDK calls. RetryErrorCodeCondition retries only failures whose
 * AWS error code is in its list, both RetryPolicies entry points retry RequestTimeout but not
 * AccessDenied, and AwsTypeMappers.asReadOnlyByteBuffer returns a read-only copy that is detached
 * from its source.
 */
package retry;

import static org.junit.Assert.*;
import app.network.retry.RetryErrorCodeCondition;
import aws.transform.AwsTypeMappers;
import org.junit.Test;
import java.nio.ByteBuffer;
import software.amazon.awssdk.awscore.exception.AwsErrorDetails;
import software.amazon.awssdk.awscore.exception.AwsServiceException;
import software.amazon.awssdk.core.exception.SdkClientException;
import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.core.retry.RetryPolicyContext;
import software.amazon.awssdk.core.retry.conditions.RetryCondition;

public class RetryPoliciesTest {
    private static RetryPolicyContext failure(String code) {
        // A null code builds a client-side SdkClientException with no service error details; any
        // other code builds an AwsServiceException with status 400 that carries that code.
        SdkException e = code == null ? SdkClientException.create("io")
                : AwsServiceException.builder().statusCode(400)
                        .awsErrorDetails(AwsErrorDetails.builder().errorCode(code).build()).build();
        return RetryPolicyContext.builder().exception(e).retriesAttempted(0).build();
    }

    @Test
    public void retriesOnListedErrorCodesOnly() {
        // The same code listed twice must still give a plain yes or no.
        RetryErrorCodeCondition condition = RetryErrorCodeCondition.ofArray("Busy", "Busy");
        assertTrue(condition.shouldRetry(failure("Busy")));
        assertFalse(condition.shouldRetry(failure("AccessDenied")));
        // A client exception carries no error code, so the condition declines it.
        assertFalse(condition.shouldRetry(failure(null)));
    }

    @Test
    public void policiesAddTheRetryableAwsCodes() {
        // RequestTimeout with status 400 is retried only because of the added error-code condition.
        RetryCondition[] conditions = {RetryPolicies.defaultRetryPolicy().retryCondition(),
                RetryPolicies.createRetryCondition()};
        for (RetryCondition c : conditions) {
            assertTrue(c.shouldRetry(failure("RequestTimeout")));
            assertFalse(c.shouldRetry(failure("AccessDenied")));
        }
    }

    @Test
    public void copiesBuffersReadOnly() {
        ByteBuffer source = ByteBuffer.wrap(new byte[] {1, 2});
        ByteBuffer copy = AwsTypeMappers.asReadOnlyByteBuffer(source);
        // Writing 9 into the source after the call leaves the copy's first byte at 1, so the bytes
        // were copied, not shared.
        source.put(0, (byte) 9);
        assertTrue(copy.isReadOnly());
        assertEquals(1, copy.get(0));
    }
}
