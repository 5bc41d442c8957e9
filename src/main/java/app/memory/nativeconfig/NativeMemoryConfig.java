/*
 * Compile-time constants: a native memory-type identifier string, with debug off and a release
 * build type.
 */
package app.memory.nativeconfig;

public final class NativeMemoryConfig {
  public static final String NATIVE_MEMORY_TYPE = "com.facebook.fresco.memorytypes.nativememory";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
