/*
 * Reads a list under a key, asking for its elements as the stored class.
 */
package reader;

import com.calvotro.sdk.JsonRecord;

import java.util.HashMap;

/**
 * Cached per class like ObjectReader, but reads through source.getList instead of source.getObject.
 */
public final class IntReader extends ValueReader {
    private static final HashMap<Class<?>, IntReader> cache = new HashMap<>();
    private final Class<?> clazz;

    private IntReader(Class<?> cls) {
        this.clazz = cls;
    }

    /**
     * Synchronized so that two threads asking for the same class cannot both miss the cache and
     * each create a separate reader.
     */
    public static synchronized IntReader forClass(Class<?> cls) {
        IntReader intReader;
        intReader = cache.get(cls);
        if (intReader == null) {
            intReader = new IntReader(cls);
            cache.put(cls, intReader);
        }
        return intReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getList(str, this.clazz);
    }
}
