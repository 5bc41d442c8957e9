/*
 * Declares an annotation for types and methods that also marks itself. It is kept in class files
 * but cannot be read by reflection at runtime, and it has emulated and serializable flags that
 * both default to false.
 */
package portable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@PortableType
public @interface PortableType {

    boolean emulated() default false;

    boolean serializable() default false;
}
