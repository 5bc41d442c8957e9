/*
 * Holds fixed Fresco constants: a release build-variant name and an ashmem memory-type key, with
 * ashmem turned off.
 */
package fresco;

/**
 * Provides constants needed in Fresco.
 */
public final class FrescoConfig {
  public static final String BUILD_VARIANT = "release";

  public static final String ASHMEM_MEMORY_TYPE =
      "com.facebook.fresco.memorytypes.ashmem";
  public static final boolean ASHMEM_ENABLED = false;
}
