/*
 * Reads a list of nested records under a key, and the stored Creator builds each element.
 */
package reader;

import com.calvotro.sdk.JsonRecord;
import com.calvotro.sdk.JsonRecord.Creator;

import java.util.HashMap;

/**
 * List counterpart of GenericReader; also cached per Creator key, but reads through source.getRecordList.
 */
public final class GenericListReader extends ValueReader {
    private static final HashMap<Creator, GenericListReader> cache = new HashMap<>();
    private final Creator key;

    private GenericListReader(Creator<?> key) {
        this.key = key;
    }

    /**
     * Synchronized because the shared HashMap is not thread-safe, and an equal key returns the
     * reader already in the cache.
     */
    public static synchronized GenericListReader forKey(Creator key) {
        GenericListReader genericListReader;
        genericListReader = cache.get(key);
        if (genericListReader == null) {
            genericListReader = new GenericListReader(key);
            cache.put(key, genericListReader);
        }
        return genericListReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getRecordList(str, this.key);
    }

    /**
     * Returns the class the Creator builds, which is the element type of the list, not a List
     * class.
     */
    public Class getRawType() {
        return this.key.getCreatedClass();
    }
}
