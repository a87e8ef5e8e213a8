/*
 * Adapts GestureTriggerMode.forNumber to protobuf's EnumLiteMap, returning null for unknown
 * numbers.
 */
package unnamed;

import com.google.protobuf.Internal;
final class GestureTriggerModeValueMap implements Internal.EnumLiteMap {
   @Override
   public final Internal.EnumLite findValueByNumber(int number) {
      return GestureTriggerMode.forNumber(number);
   }
}
