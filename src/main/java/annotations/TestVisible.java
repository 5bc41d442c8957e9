package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that is wider than its callers need so that tests can reach it.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface TestVisible {}
