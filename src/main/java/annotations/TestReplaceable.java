package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field that tests may replace with their own value.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface TestReplaceable {}
