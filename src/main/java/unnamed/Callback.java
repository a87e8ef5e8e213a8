package unnamed;

/**
 * Takes one value: a listener to call, or a key whose entry is gone.
 */
public interface Callback<T> {
    void accept(T value);
}
