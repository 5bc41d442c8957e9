package reader;

import com.calvotro.sdk.c_2;

/**
 * Reads the value named by str from the source; each subclass picks the source method.
 */
public abstract class ValueReader {

    public abstract Object read(c_2 source, String str);
}
