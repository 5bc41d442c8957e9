package nativeloader;

import java.io.IOException;

/**
 * Manages loading of native libraries.
 */
public class NativeLoader {
  /**
   * Set at most once by init and never cleared. Every read and write holds the NativeLoader class
   * lock.
   */
  private static LibraryDelegate delegate;

  private NativeLoader() {}

  /**
   * Find the library path.
   *
   * @param libName lib name to be loaded
   * @return the library path
   * @throws IOException IOException
   */
  public static String findLibraryPath(String libName) throws IOException {
    // The delegate is read under the lock but called outside it, so a slow lookup or load never
    // holds the class lock.
    final LibraryDelegate delegateCopy;
    synchronized (NativeLoader.class) {
      delegateCopy = delegate;
      if (delegateCopy == null) {
        throw new IllegalStateException(
            "NativeLoader has not been initialized.  To use standard native library loading,"
                + " call NativeLoader.init(new SystemDelegate()).");
      }
    }
    return delegateCopy.findLibraryPath(libName);
  }

  /**
   * Get loader version
   *
   * @return loader version
   */
  public static int getVersion() {
    final LibraryDelegate delegateCopy;
    synchronized (NativeLoader.class) {
      delegateCopy = delegate;
      if (delegateCopy == null) {
        throw new IllegalStateException(
            "NativeLoader has not been initialized.  To use standard native library loading,"
                + " call NativeLoader.init(new SystemDelegate()).");
      }
    }
    return delegateCopy.getVersion();
  }

  /** Override the library loading mechanism.  This must be called before other methods. */
  public static synchronized void init(LibraryDelegate libraryDelegate) {
    // A second init throws even when given the same delegate. Use initIfAbsent where repeated
    // setup is possible.
    if (NativeLoader.delegate != null) {
      throw new IllegalStateException("Cannot re-initialize NativeLoader.");
    }
    // A null delegate is stored as given, which leaves the loader uninitialized and lets a later
    // init succeed.
    delegate = libraryDelegate;
  }

  /** Initialize the library loading mechanism, if not already initialized. */
  public static synchronized void initIfAbsent(LibraryDelegate libraryDelegate) {
    // The check and the set run under the same reentrant class lock, so concurrent callers install
    // exactly one delegate.
    if (!isInitialized()) {
      init(libraryDelegate);
    }
  }

  public static synchronized boolean isInitialized() {
    return delegate != null;
  }

  /**
   * Load {@code libraryName}
   *
   * @param libraryName Name of the library to load.
   */
  public static boolean tryLoadLibrary(String libraryName) {
    // Zero means no extra load flags.
    return tryLoadLibraryWithFlags(libraryName, 0);
  }

  /**
   * Load {@code libraryName} with extra flags
   *
   * @param libraryName Name of the library to load.
   */
  public static boolean tryLoadLibraryWithFlags(String libraryName, int extraFlags) {
    final LibraryDelegate delegateCopy;
    synchronized (NativeLoader.class) {
      delegateCopy = delegate;

      if (delegateCopy == null) {
        throw new IllegalStateException(
            "NativeLoader has not been initialized.  To use standard native library loading,"
                + " call NativeLoader.init(new SystemDelegate()).");
      }
    }
    return delegateCopy.loadSystemLibrary(libraryName, extraFlags);
  }
}
