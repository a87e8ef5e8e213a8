/*
 * Maps the three keyboard view kinds to wire numbers 1 to 3 and back for protobuf lite. getNumber
 * returns each constant's number, and forNumber reverses that mapping. internalGetValueMap hands
 * the lookup to KeyboardViewDefMetadata's message info.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum KeyboardViewType implements Internal.EnumLite {
   HEADER(1),
   BODY(2),
   FLOATING_CANDIDATES(3);
   
   public static final int BODY_VALUE = 2;
   public static final int FLOATING_CANDIDATES_VALUE = 3;
   public static final int HEADER_VALUE = 1;
   public static final Internal.EnumLiteMap<KeyboardViewType> internalValueMap = new KeyboardViewTypeValueMap();
   public final int value;


   @Override
   public final int getNumber() {
      return this.value;
   }

   /**
    * Returns null for numbers outside 1 to 3; KeyboardViewDefMetadata.getType then falls back to
    * HEADER.
    */
   public static KeyboardViewType forNumber(int value) {
      switch(value) {
      case 1:
         return HEADER;
      case 2:
         return BODY;
      case 3:
         return FLOATING_CANDIDATES;
      default:
         return null;
      }
   }

   public static Internal.EnumLiteMap<KeyboardViewType> internalGetValueMap() {
      return internalValueMap;
   }

   private KeyboardViewType(int value) {
      this.value = value;
   }
}
