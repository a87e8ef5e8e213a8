package unnamed;

/** Holds a pair of longs. */
public final class LongPair {
  /**
   * Both fields are public and mutable, and start at zero.
   */
  public long first;
  public long second;
}
