/*
 * Maps five slide sensitivity levels to wire numbers 1 to 5 and back, with a shared value map for
 * protobuf-lite parsing; SoftKeyDefMetadata stores the raw number and converts it through
 * forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum SlideSensitivity implements Internal.EnumLite {
    ABSOLUTE(1),
    HIGH(2),
    NORMAL(3),
    LESS(4),
    NO_SLIDE(5);

    /**
     * Compile-time copies of the numbers, which can serve as switch case labels when no enum value
     * is at hand.
     */
    public static final int ABSOLUTE_VALUE = 1;
    public static final int HIGH_VALUE = 2;
    public static final int LESS_VALUE = 4;
    public static final int NORMAL_VALUE = 3;
    public static final int NO_SLIDE_VALUE = 5;
    public static final Internal.EnumLiteMap<SlideSensitivity> internalValueMap = new SlideSensitivityConverter();
    public final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Unknown numbers such as 0 or 6 give null.
     */
    public static SlideSensitivity forNumber(int value) {
        switch (value) {
            case 1:
                return ABSOLUTE;
            case 2:
                return HIGH;
            case 3:
                return NORMAL;
            case 4:
                return LESS;
            case 5:
                return NO_SLIDE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SlideSensitivity> internalGetValueMap() {
        return internalValueMap;
    }

    SlideSensitivity(int value) {
        this.value = value;
    }
}
