/*
 * Compile-time build flags: debugging off, release build type, library package name.
 */
package ui.common;

public final class UiCommonBuildConfig
{
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.facebook.fresco.ui.common";
    public static final String BUILD_TYPE = "release";
}
