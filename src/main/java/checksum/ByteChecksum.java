/*
 * A java.util.zip.Checksum that also accepts an int and exposes its bytes.
 */
package checksum;

import software.amazon.awssdk.annotations.SdkPublicApi;

import java.util.zip.Checksum;

@SdkPublicApi public interface ByteChecksum extends Checksum
{
    void updateValue(int value);

    byte[] getBytes();
}
