/*
 * Fixed build constants: package name, release build type, debugging off.
 */
package config;

public final class SoLoaderConfig {
  public static final String soLoaderPackage = "com.facebook.fresco.soloader";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
