/*
 * Turns a wire number into a CompareStrategy; only 0 and 1 map, and any other number gives null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CompareStrategyConverter implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return ImeCandidateProto.CompareStrategy.fromNumber(value);
  }
}
