package unnamed;

/** Checks the status field of an {@link EventRecord} read from the wire. */
public final class StatusType {
  private StatusType() {}

  /** Returns the value when it is a status code (not negative); else throws. */
  public static int checkValue(int value) {
    if (value < 0) {
      throw new IllegalArgumentException(value + " is not a valid enum StatusType");
    }
    return value;
  }
}
