/*
 * Maps three keyboard kinds, one soft and two hard, to wire numbers 1 to 3 and back for protobuf
 * lite. getNumber returns the number each constant is built with, and forNumber reverses that
 * mapping. internalValueMap exposes the same lookup through one shared PrimeKeyboardTypeValueMap.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum PrimeKeyboardType implements Internal.EnumLite {
   PRIME_KEYBOARD_SOFT(1),
   PRIME_KEYBOARD_HARD_QWERTY(2),
   PRIME_KEYBOARD_HARD_12KEYS(3);
   
   public static final int PRIME_KEYBOARD_HARD_12KEYS_VALUE = 3;
   public static final int PRIME_KEYBOARD_HARD_QWERTY_VALUE = 2;
   public static final int PRIME_KEYBOARD_SOFT_VALUE = 1;
   public static final Internal.EnumLiteMap<PrimeKeyboardType> internalValueMap = new PrimeKeyboardTypeValueMap();
   public final int value;


   @Override
   public final int getNumber() {
      return this.value;
   }

   /**
    * Unknown numbers such as 0 or 4 give null rather than a default constant, so callers must
    * supply their own fallback.
    */
   public static PrimeKeyboardType forNumber(int value) {
      switch(value) {
      case 1:
         return PRIME_KEYBOARD_SOFT;
      case 2:
         return PRIME_KEYBOARD_HARD_QWERTY;
      case 3:
         return PRIME_KEYBOARD_HARD_12KEYS;
      default:
         return null;
      }
   }

   public static Internal.EnumLiteMap<PrimeKeyboardType> internalGetValueMap() {
      return internalValueMap;
   }

   private PrimeKeyboardType(int value) {
      this.value = value;
   }
}
