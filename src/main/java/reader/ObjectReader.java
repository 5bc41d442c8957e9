/*
 * Reads a single value under a key and asks the record to convert it to the stored class. One
 * reader per class is kept in a cache filled under synchronization, so repeated requests share one
 * instance.
 */
package reader;

import com.calvotro.sdk.JsonRecord;

import java.util.HashMap;

public final class ObjectReader extends ValueReader {
    private static final HashMap<Class<?>, ObjectReader> cache = new HashMap<>();
    private final Class<?> clazz;

    private ObjectReader(Class<?> cls) {
        this.clazz = cls;
    }

    public static synchronized ObjectReader forClass(Class<?> cls) {
        ObjectReader objectReader;
        objectReader = cache.get(cls);
        if (objectReader == null) {
            objectReader = new ObjectReader(cls);
            cache.put(cls, objectReader);
        }
        return objectReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getObject(str, this.clazz);
    }
}
