/*
 * Stateless singleton reader that returns the raw value stored under the key, without asking for
 * any type conversion.
 */
package reader;

import com.calvotro.sdk.JsonRecord;

public final class DefaultReader extends ValueReader {
    private static final DefaultReader instance = new DefaultReader();

    private DefaultReader() {
    }

    public static DefaultReader getInstance() {
        return instance;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getValue(str);
    }
}
