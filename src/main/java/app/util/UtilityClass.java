/*
 * Empty final class whose private constructor blocks instantiation.
 */
package app.util;

public final class UtilityClass {
    private UtilityClass() {
    }
}
