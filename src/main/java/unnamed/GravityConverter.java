package unnamed;

import com.google.protobuf.Internal;

/**
 * Converts a number to an {@code EdgeValue}, falling back to GRAVITY_BOTTOM
 * for unknown numbers.
 */
final class GravityConverter implements Internal.ListAdapter.Converter {
  @Override
  public final Object convert(Object value) {
    // A value that is not an Integer fails the cast, and a null fails on unboxing.
    GravityProto.EdgeValue gravity = GravityProto.EdgeValue.forNumber((Integer) value);
    return gravity == null ? GravityProto.EdgeValue.GRAVITY_BOTTOM : gravity;
  }
}
