/*
 * Maps the three override kinds to wire numbers 0 to 2 and back for protobuf lite, with 0 as
 * UNSPECIFIED. getNumber returns the number each constant is built with, and forNumber reverses
 * that mapping. internalValueMap offers the same lookup to the message runtime through
 * OverrideTypeValueMap.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum OverrideType implements Internal.EnumLite {
    UNSPECIFIED(0),
    OVERRIDE_ALL(1),
    OVERRIDE_MOTION_EVENT_HANDLER(2);

    public static final int OVERRIDE_ALL_VALUE = 1;
    public static final int OVERRIDE_MOTION_EVENT_HANDLER_VALUE = 2;
    public static final int UNSPECIFIED_VALUE = 0;
    public static final Internal.EnumLiteMap<OverrideType> internalValueMap = new OverrideTypeValueMap();
    public final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null for numbers outside 0 to 2; KeyboardViewDefMetadata.getOverride turns that null
     * into UNSPECIFIED.
     */
    public static OverrideType forNumber(int i) {
        switch (i) {
            case 0:
                return UNSPECIFIED;
            case 1:
                return OVERRIDE_ALL;
            case 2:
                return OVERRIDE_MOTION_EVENT_HANDLER;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<OverrideType> internalGetValueMap() {
        return internalValueMap;
    }

    private OverrideType(int i) {
        this.value = i;
    }
}
