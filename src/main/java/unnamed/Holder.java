package unnamed;

/** Holds one value. */
public final class Holder<T> {
  public final T value;

  public Holder(T value) {
    this.value = value;
  }
}
