/*
 * Holds the header name under which a response's request ID is stored; the class cannot be
 * instantiated.
 */
package aws.util;

import software.amazon.awssdk.annotations.SdkProtectedApi;

@SdkProtectedApi
public final class AwsHeaders {
    /** The response's request ID. */
    public static final String REQUEST_ID_HEADER = "AWS_REQUEST_ID";

    private AwsHeaders() {
    }
}
