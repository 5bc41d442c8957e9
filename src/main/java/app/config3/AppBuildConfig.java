/*
 * Fixed build flags: a release build with debugging off, plus its application ID.
 */
package app.config3;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cloud.zentetro.common";

  public static final String BUILD_TYPE = "release";
}
