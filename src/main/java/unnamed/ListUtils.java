package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Helpers that create lists.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static <E> ArrayList<E> newArrayListWithCapacity(int capacity) {
        return new ArrayList<E>(capacity);
    }

    public static <E> ArrayList<E> newArrayList(Iterator<? extends E> elements) {
        ArrayList<E> list = new ArrayList<E>();
        while (elements.hasNext()) {
            list.add(elements.next());
        }
        return list;
    }
}
