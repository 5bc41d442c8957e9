/*
 * Declares an empty marker annotation that is itself annotated with PortableType.
 */
package portable;

@PortableType
public @interface PortableMarker {
}
