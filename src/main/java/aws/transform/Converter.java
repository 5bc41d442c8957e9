package aws.transform;

import software.amazon.awssdk.annotations.SdkProtectedApi;

/**
 * A converter
 */
@SdkProtectedApi
public interface Converter<SourceT, DestinationT> {
    /**
     * Convert into a <code>DestinationT</code> instance.
     *
     * @param source A <code>SourceT</code> instance
     * @return an instance of <code>DestinationT</code>
     */
    DestinationT convert(SourceT source);
}
