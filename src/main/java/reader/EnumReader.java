/*
 * Reads a single enum value of a fixed enum class from a record. forEnumClass caches one reader
 * per class, so repeated lookups for the same class return the same instance. It is synchronized
 * because the HashMap cache is not thread-safe.
 */
package reader;

import com.calvotro.sdk.JsonRecord;

import java.util.HashMap;

public final class EnumReader extends ValueReader {
    private static final HashMap<Class<?>, EnumReader> cache = new HashMap<>();
    private final Class<? extends Enum> clazz;

    private EnumReader(Class<? extends Enum> cls) {
        this.clazz = cls;
    }

    public static synchronized EnumReader forEnumClass(Class<? extends Enum> cls) {
        EnumReader enumReader;
        enumReader = cache.get(cls);
        if (enumReader == null) {
            enumReader = new EnumReader(cls);
            cache.put(cls, enumReader);
        }
        return enumReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getEnum(str, this.clazz);
    }
}
