package unnamed;

import com.google.protobuf.Internal;

/** A state number read from data; a number that this version doesn't know is STATE_INVALID. */
public enum State implements Internal.EnumLite {
    STATE_INVALID(0);

    public final int value;

    private State(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return value;
    }

    public static State forNumber(int number) {
        for (State state : values()) {
            if (state.value == number) {
                return state;
            }
        }
        return null;
    }
}
