package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The loads in flight by key; safe to use from several threads. */
public final class LoadMap<K, V> {
    private final Map<K, V> loads = new HashMap<>();

    public synchronized V get(K key) {
        return loads.get(key);
    }

    public synchronized void put(K key, V load) {
        loads.put(key, load);
    }

    /** Removes the load of the key if it is still the given one. */
    public synchronized void remove(K key, V load) {
        if (loads.get(key) == load) {
            loads.remove(key);
        }
    }
}
