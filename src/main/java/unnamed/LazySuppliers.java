package unnamed;

/** Suppliers that ask their source once, at the first get, and keep the value. */
public final class LazySuppliers {

  private LazySuppliers() {}

  public static <T> ViewSupplier<T> memoize(final ViewSupplier<T> source) {
    return new ViewSupplier<T>() {
      private volatile boolean initialized;
      private T value;

      @Override
      public T get() {
        if (!initialized) {
          synchronized (this) {
            if (!initialized) {
              value = source.get();
              initialized = true;
            }
          }
        }
        return value;
      }
    };
  }
}
