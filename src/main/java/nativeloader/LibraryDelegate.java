package nativeloader;

import java.io.IOException;

/** An interface that can load system libraries. */
public interface LibraryDelegate {
  /**
   * Interface fields are implicitly public static final. SystemDelegate returns 0 from getVersion,
   * not this value.
   */
  int VERSION = 1;

  /**
   * Returns library path.
   *
   * @param libName lib name to be loaded
   * @return the library path
   * @throws IOException IOException
   */
  String findLibraryPath(String libName) throws IOException;

  /**
   * Returns loader version.
   *
   * @return loader version
   */
  int getVersion();

  /**
   * Load {@code libraryName}
   *
   * @param libraryName Name of the library to load.
   * @param flags extra load flags
   */
  boolean loadSystemLibrary(String libraryName, int flags);
}
