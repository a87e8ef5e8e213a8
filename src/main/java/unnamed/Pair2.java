package unnamed;

/** An immutable pair of two values. */
public final class Pair2<F, S> {
  public final F first;
  public final S second;

  private Pair2(F first, S second) {
    this.first = first;
    this.second = second;
  }

  public static <F, S> Pair2<F, S> create(F first, S second) {
    return new Pair2<>(first, second);
  }

  public static <F, S> Pair2<F, S> of(F first, S second) {
    return new Pair2<>(first, second);
  }
}
