/*
 * Maps the three gesture trigger modes to their wire numbers 1 to 3 and back for protobuf lite.
 * getNumber returns the number each constant is built with, and forNumber reverses that mapping.
 * internalValueMap offers the same lookup through one shared GestureTriggerModeValueMap.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum GestureTriggerMode implements Internal.EnumLite {
   NONE(1),
   ON_TOUCH(2),
   ON_GESTURE(3);
   
   public static final int NONE_VALUE = 1;
   public static final int ON_GESTURE_VALUE = 3;
   public static final int ON_TOUCH_VALUE = 2;
   public static final Internal.EnumLiteMap<GestureTriggerMode> internalValueMap = new GestureTriggerModeValueMap();
   public final int value;

   @Override
   public final int getNumber() {
      return this.value;
   }

   /**
    * Any number outside 1 to 3, such as 0 or 4, gives null rather than an exception, so callers
    * must handle the null.
    */
   public static GestureTriggerMode forNumber(int value) {
      switch(value) {
      case 1:
         return NONE;
      case 2:
         return ON_TOUCH;
      case 3:
         return ON_GESTURE;
      default:
         return null;
      }
   }

   public static Internal.EnumLiteMap<GestureTriggerMode> internalGetValueMap() {
      return internalValueMap;
   }

   private GestureTriggerMode(int value) {
      this.value = value;
   }
}
