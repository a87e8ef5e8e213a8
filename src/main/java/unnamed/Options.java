package unnamed;

/**
 * The enums of Config's output options. Only the values that callers name are here: each is the
 * field's default, the first value, number 0. Config reads other numbers (OneBestType 1 and 4 to 8,
 * OutputType 1) that have no name here: forNumber gives null for them.
 */
public final class Options {

  private Options() {}

  public enum OneBestType {
    ONEBEST_PHONEME(0);

    public final int value;

    private OneBestType(int value) {
      this.value = value;
    }

    public final int getNumber() {
      return value;
    }

    /** The value of the number, or null for a number this enum does not hold. */
    public static OneBestType forNumber(int number) {
      for (OneBestType type : values()) {
        if (type.value == number) {
          return type;
        }
      }
      return null;
    }
  }

  public enum OutputType {
    FLOAT(0);

    public final int value;

    private OutputType(int value) {
      this.value = value;
    }

    public final int getNumber() {
      return value;
    }

    /** The value of the number, or null for a number this enum does not hold. */
    public static OutputType forNumber(int number) {
      for (OutputType type : values()) {
        if (type.value == number) {
          return type;
        }
      }
      return null;
    }
  }
}
