package unnamed;

/** Supplies a value when it is asked for, such as a system service or a per-thread helper. */
public interface ViewSupplier<T> {
    T get();
}
