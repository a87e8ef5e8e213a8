package unnamed;

/**
 * Loads the app's native libraries by name; a library the device lacks is logged and skipped, so
 * the code that needs it falls back or fails on its own.
 */
public final class NativeLibraryLoader {

  private NativeLibraryLoader() {
  }

  public static void loadLibraries(String... names) {
    for (String name : names) {
      try {
        System.loadLibrary(name);
      } catch (UnsatisfiedLinkError e) {
        Logger.warn("NativeLibraryLoader", "Native library %s not loaded: %s", name,
            e.getMessage());
      }
    }
  }

  /** Loads one library; false if the device lacks it, which is logged only when logFailure. */
  public static boolean loadLibrary(String name, boolean logFailure) {
    try {
      System.loadLibrary(name);
      return true;
    } catch (UnsatisfiedLinkError e) {
      if (logFailure) {
        Logger.warn("NativeLibraryLoader", "Native library %s not loaded: %s", name,
            e.getMessage());
      }
      return false;
    }
  }
}
