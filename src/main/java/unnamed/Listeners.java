package unnamed;

/**
 * Collection of listeners of type {@code L}.
 */
public interface Listeners<L> {
    /**
     * Adds a listener.
     *
     * @param listener listener to add
     * @return whether the listener was added
     */
    boolean add(L listener);
}
