package unnamed;

import java.util.LinkedHashMap;

/** A small map that keeps its entries in the order they were put. */
public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap() {
        super(4);
    }

    public CompactMap(int capacity) {
        super(Math.max(capacity, 1));
    }

    /** A map of the given pairs: key, value, key, value, and so on. */
    @SuppressWarnings("unchecked")
    public static <K, V> CompactMap<K, V> create(int size, Object[] keysAndValues) {
        CompactMap<K, V> map = new CompactMap<>(size);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
