/*
 * Enumerates seven Morse actions numbered 0 to 6 for protobuf-lite; forNumber and getNumber
 * convert between numbers and constants, and MorseActionVerifier wraps forNumber for the runtime.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum MorseAction implements Internal.EnumLite {
    MORSE_ACTION_UNKNOWN(0),
    MORSE_ACTION_SHIFT(1),
    MORSE_ACTION_BACKSPACE(2),
    MORSE_ACTION_CANDIDATE_1(3),
    MORSE_ACTION_CANDIDATE_2(4),
    MORSE_ACTION_CANDIDATE_3(5),
    MORSE_ACTION_ENTER(6);

    /**
     * Wire number; it matches the declaration order.
     */
    public final int value;

    static {
        new MorseActionVerifier();
    }

    MorseAction(int value) {
        this.value = value;
    }

    /**
     * Numbers outside 0 to 6, such as 7 or -1, return null, so decoded values need a null check.
     */
    public static MorseAction forNumber(int value) {
        switch (value) {
            case 0:
                return MORSE_ACTION_UNKNOWN;
            case 1:
                return MORSE_ACTION_SHIFT;
            case 2:
                return MORSE_ACTION_BACKSPACE;
            case 3:
                return MORSE_ACTION_CANDIDATE_1;
            case 4:
                return MORSE_ACTION_CANDIDATE_2;
            case 5:
                return MORSE_ACTION_CANDIDATE_3;
            case 6:
                return MORSE_ACTION_ENTER;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
