package reader;

import com.calvotro.sdk.JsonRecord;

import java.util.HashMap;

/**
 * Reader for a list of enum values, cached per enum class; differs from EnumReader only in calling
 * source.getEnumList.
 */
public final class EnumListReader extends ValueReader {
    private static final HashMap<Class<?>, EnumListReader> cache = new HashMap<>();
    private final Class<? extends Enum> clazz;

    private EnumListReader(Class<? extends Enum> cls) {
        this.clazz = cls;
    }

    /**
     * Synchronized lookup-or-create; the first reader created for a class is kept for the life of
     * the process.
     */
    public static synchronized EnumListReader forEnumClass(Class<? extends Enum> cls) {
        EnumListReader enumListReader;
        enumListReader = cache.get(cls);
        if (enumListReader == null) {
            enumListReader = new EnumListReader(cls);
            cache.put(cls, enumListReader);
        }
        return enumListReader;
    }

    @Override
    public Object read(JsonRecord source, String str) {
        return source.getEnumList(str, this.clazz);
    }
}
