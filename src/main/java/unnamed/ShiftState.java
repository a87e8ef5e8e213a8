/*
 * Enumerates three shift states numbered 0 to 2 for protobuf-lite, with ShiftStateVerifier
 * wrapping forNumber for the runtime.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum ShiftState implements Internal.EnumLite {
    SHIFT_NONE(0),
    SHIFT_PRESSED(1),
    SHIFT_LOCKED(2);

    public final int value;

    static {
        new ShiftStateVerifier();
    }

    ShiftState(int value) {
        this.value = value;
    }

    /**
     * Numbers other than 0, 1 or 2 return null, not an exception.
     */
    public static ShiftState forNumber(int value) {
        switch (value) {
            case 0:
                return SHIFT_NONE;
            case 1:
                return SHIFT_PRESSED;
            case 2:
                return SHIFT_LOCKED;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
