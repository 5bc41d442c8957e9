/*
 * LibraryDelegate that loads through System.loadLibrary, ignores the flags, reports version 0 and
 * gives no library path.
 */
package nativeloader;

/** A library delegate that simply calls System.loadLibrary. */
public class SystemDelegate implements LibraryDelegate {

  @Override
  public boolean loadSystemLibrary(String libraryName, int soloaderFlags) {
    System.loadLibrary(libraryName);
    // A failed load throws from System.loadLibrary, so false is never returned.
    return true;
  }

  @Override
  public int getVersion() {
    return 0;
  }

  @Override
  public String findLibraryPath(String libName) {
    return null;
  }
}
