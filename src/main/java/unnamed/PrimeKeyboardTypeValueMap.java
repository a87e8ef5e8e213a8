/*
 * Adapts PrimeKeyboardType.forNumber to EnumLiteMap; numbers outside 1 to 3 yield null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class PrimeKeyboardTypeValueMap implements Internal.EnumLiteMap {
   @Override
   public final Internal.EnumLite findValueByNumber(int number) {
      return PrimeKeyboardType.forNumber(number);
   }
}
