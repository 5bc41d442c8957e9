/*
 * Source-only type annotation carrying a glideName, which defaults to GlideApp when omitted.
 */
package glide;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface GlideOptions {
    String glideName() default "GlideApp";
}
