/*
 * Base for readers that take the value stored under str from a record.
 */
package reader;

import com.calvotro.sdk.JsonRecord;

public abstract class ValueReader {

    public abstract Object read(JsonRecord source, String str);
}
