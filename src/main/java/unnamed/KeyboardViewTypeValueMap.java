/*
 * Adapts KeyboardViewType.forNumber to EnumLiteMap, returning null for numbers outside 1 to 3.
 */
package unnamed;

import com.google.protobuf.Internal;
final class KeyboardViewTypeValueMap implements Internal.EnumLiteMap {
   @Override
   public final Internal.EnumLite findValueByNumber(int number) {
      return KeyboardViewType.forNumber(number);
   }
}
