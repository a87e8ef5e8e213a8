package unnamed;

import java.lang.reflect.Array;

/** Shared empty arrays for state masks, key data, icons and the like. */
public final class StateAttrs {
    public static final int[] EMPTY = new int[0];
    public static final int[] EMPTY_INTS = EMPTY;
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final String[] EMPTY_STRING_ARRAY = EMPTY_STRINGS;
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final Object[] EMPTY_ICONS = EMPTY_OBJECT_ARRAY;

    private StateAttrs() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] emptyArray(Class<T> type) {
        return (T[]) Array.newInstance(type, 0);
    }
}
