/*
 * Holds no members; the private constructor prevents creating instances.
 */
package ui.common;

public final class UiCommonConstants {
    private UiCommonConstants(){}
}
