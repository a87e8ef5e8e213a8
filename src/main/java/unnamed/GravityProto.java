package unnamed;

import com.google.protobuf.Internal;

/**
 * The gravity enums of the style sheet (protobuf lite). Only the edge that callers name is here:
 * GRAVITY_BOTTOM, the first value (GravityConverter's fallback), whose number is 1 as in
 * EnumNameConverter's edge table.
 */
public final class GravityProto {

  private GravityProto() {}

  public enum EdgeValue implements Internal.EnumLite {
    GRAVITY_BOTTOM(1);

    public final int value;

    private EdgeValue(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    /** The value of the number, or null for a number this enum does not hold. */
    public static EdgeValue forNumber(int number) {
      for (EdgeValue edge : values()) {
        if (edge.value == number) {
          return edge;
        }
      }
      return null;
    }
  }
}
