package reader;

import com.calvotro.sdk.c_2;
import com.calvotro.sdk.e_2.a_2;

import java.util.HashMap;

/**
 * List counterpart of GenericReader; also cached per a_2 key, but reads through source.k.
 */
public final class GenericListReader extends ValueReader {
    private static final HashMap<a_2, GenericListReader> cache = new HashMap<>();
    private final a_2 key;

    private GenericListReader(a_2<?> key) {
        this.key = key;
    }

    /**
     * Synchronized lookup-or-create over a static HashMap that is not thread-safe.
     */
    public static synchronized GenericListReader forKey(a_2 key) {
        GenericListReader genericListReader;
        genericListReader = cache.get(key);
        if (genericListReader == null) {
            genericListReader = new GenericListReader(key);
            cache.put(key, genericListReader);
        }
        return genericListReader;
    }

    @Override
    public Object read(c_2 source, String str) {
        return source.k(str, this.key);
    }

    public Class getRawType() {
        return this.key.b();
    }
}
