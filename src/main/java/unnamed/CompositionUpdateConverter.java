/*
 * Turns a wire number into a CompositionUpdate; only 0 and 1 map, and any other number gives null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CompositionUpdateConverter implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return ImeCandidateProto.CompositionUpdate.fromNumber(value);
  }
}
