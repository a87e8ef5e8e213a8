package unnamed;

/**
 * Accepts a value together with an int index.
 */
public interface IndexedConsumer<T> {
  /**
   * Receives each value together with its int index in a single call.
   */
  void accept(T value, int index);
}
