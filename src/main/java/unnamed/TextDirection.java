/*
 * Enumerates three text directions with wire numbers 1 to 3; no constant uses 0. forNumber returns
 * null for any other number, and the value map built in the static block exposes that lookup to
 * the protobuf runtime.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum TextDirection implements Internal.EnumLite
{
    LTR(1),
    RTL(2),
    LOCALE_DEPENDENT(3);
    
    public static final int LTR_VALUE = 1;
    public static final int RTL_VALUE = 2;
    public static final int LOCALE_DEPENDENT_VALUE = 3;
    public static final Internal.EnumLiteMap<TextDirection> internalValueMap;
    public final int value;
    
    @Override
	public final int getNumber() {
        return this.value;
    }
    
    /**
     * For example, 2 gives RTL, while 0 or 4 give null.
     */
    public static TextDirection forNumber(final int n) {
        switch (n) {
            case 1: {
                return TextDirection.LTR;
            }
            case 2: {
                return TextDirection.RTL;
            }
            case 3: {
                return TextDirection.LOCALE_DEPENDENT;
            }
            default: {
                return null;
            }
        }
    }
    
    public static Internal.EnumLiteMap<TextDirection> internalGetValueMap() {
        return TextDirection.internalValueMap;
    }
    
    private TextDirection(final int value) {
        this.value = value;
    }
    
    static {
        internalValueMap = new TextDirectionValueMap();
    }
}
