/*
 * Compile-time constants: a simple memory-type identifier string, with debug off and a release
 * build type.
 */
package app.memory.simple;

public final class SimpleMemoryConfig {
  public static final String SIMPLE_MEMORY_TYPE = "com.facebook.fresco.memorytypes.simple";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
