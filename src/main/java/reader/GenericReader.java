/*
 * Reads one nested record under a key, and the stored Creator builds it.
 */
package reader;

import com.calvotro.sdk.JsonRecord;
import com.calvotro.sdk.JsonRecord.Creator;

import java.util.HashMap;

/**
 * Cached per Creator key, so key equality and hashCode decide whether a reader is shared.
 */
public final class GenericReader extends ValueReader {
    private static final HashMap<Creator, GenericReader> cache = new HashMap<>();
    private final Creator key;

    private GenericReader(Creator key) {
        this.key = key;
    }

    /**
     * Synchronized because concurrent callers share the HashMap, which is not thread-safe. The
     * first call for a key creates the reader and stores it.
     */
    public static synchronized GenericReader forKey(Creator key) {
        GenericReader genericReader;
        genericReader = cache.get(key);
        if (genericReader == null) {
            genericReader = new GenericReader(key);
            cache.put(key, genericReader);
        }
        return genericReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getRecord(str, this.key);
    }

    /**
     * Exposes the type that the Creator produces.
     */
    public Class getRawType() {
        return this.key.getCreatedClass();
    }
}
