/*
 * Static mappers between value types, in a class that cannot be instantiated. Every mapper except
 * the ByteBuffer one returns its argument unchanged, including null.
 */
package aws.transform;

import software.amazon.awssdk.annotations.SdkProtectedApi;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.time.Instant;

import software.amazon.awssdk.core.SdkBytes;
import software.amazon.awssdk.utils.BinaryUtils;

@SdkProtectedApi
public final class AwsTypeMappers {

    private AwsTypeMappers() {
    }

    public static ByteBuffer asReadOnlyByteBuffer(ByteBuffer binary) {
        // A null buffer maps to null.
        if (binary == null) {
            return null;
        }

        // Copies the bytes into a new array and wraps it read-only, so later writes to the
        // caller's buffer do not reach the result, and the result cannot be written.
        return ByteBuffer.wrap(BinaryUtils.copyBytesFrom(binary)).asReadOnlyBuffer();
    }

    public static InputStream asInputStream(InputStream stream) {
        return stream;
    }

    public static Boolean asBoolean(Boolean booleanValue) {
        return booleanValue;
    }

    public static Double asDouble(Double doubleValue) {
        return doubleValue;
    }

    public static Float asFloat(Float floatValue) {
        return floatValue;
    }

    public static Integer asInteger(Integer integerValue) {
        return integerValue;
    }

    public static Long asLong(Long longValue) {
        return longValue;
    }

    public static Short asShort(Short shortValue) {
        return shortValue;
    }

    public static String asString(String stringValue) {
        return stringValue;
    }

    public static BigDecimal asBigDecimal(BigDecimal bigDecimalValue) {
        return bigDecimalValue;
    }

    public static Instant asInstant(Instant date) {
        return date;
    }

    public static SdkBytes asSdkBytes(SdkBytes serializationBytes) {
        return serializationBytes;
    }
}
