package unnamed;

import java.util.Arrays;

/** The keyboard types a module serves, from its keyboard_types node. */
public final class KeyboardTypes {
    public static final KeyboardTypes EMPTY = new KeyboardTypes(new Keyboard2[0]);

    public final Keyboard2[] types;

    KeyboardTypes(Keyboard2[] types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return Arrays.toString(types);
    }
}
