package aws.transform;

import annotations.SdkApi;

/**
 * A converter
 */
@SdkApi
public interface Converter<SourceT, DestinationT> {
    /**
     * Convert into a <code>DestinationT</code> instance.
     *
     * @param source A <code>SourceT</code> instance
     * @return an instance of <code>DestinationT</code>
     */
    DestinationT convert(SourceT source);
}
