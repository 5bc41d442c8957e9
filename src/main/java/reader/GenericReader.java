package reader;

import com.calvotro.sdk.c_2;
import com.calvotro.sdk.e_2.a_2;

import java.util.HashMap;

/**
 * Cached per a_2 key, so key equality and hashCode decide whether a reader is shared.
 */
public final class GenericReader extends ValueReader {
    private static final HashMap<a_2, GenericReader> cache = new HashMap<>();
    private final a_2 key;

    private GenericReader(a_2 key) {
        this.key = key;
    }

    /**
     * Synchronized because the static HashMap is shared across threads.
     */
    public static synchronized GenericReader forKey(a_2 key) {
        GenericReader genericReader;
        genericReader = cache.get(key);
        if (genericReader == null) {
            genericReader = new GenericReader(key);
            cache.put(key, genericReader);
        }
        return genericReader;
    }

    @Override
    public Object read(c_2 source, String str) {
        return source.n(str, this.key);
    }

    /**
     * Returns whatever key.b() returns for this reader's key.
     */
    public Class getRawType() {
        return this.key.b();
    }
}
