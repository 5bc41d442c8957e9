/*
 * Integer status constants, zero and three negatives, in an annotation kept only in source.
 */
package status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusCode
{
    int NONE = 0;
    int ERROR = -1;
    int CANCELLED = -2;
    int UNKNOWN = -100;
}
