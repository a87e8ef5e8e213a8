package unnamed;

import java.lang.reflect.Array;

/** Shared empty arrays. */
public final class EmptyArrays {
    public static final int[] INTS = new int[0];
    public static final String[] STRINGS = new String[0];
    public static final Object[] EMPTY = new Object[0];

    private EmptyArrays() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] of(Class<T> type) {
        return (T[]) Array.newInstance(type, 0);
    }

    public static <T> T[] emptyArrayOf(Class<T> type) {
        return of(type);
    }
}
