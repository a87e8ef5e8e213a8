package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects entries in order and hands them out as an unmodifiable map.
 */
public final class MapBuilder<K, V> {
  private final Map<K, V> map = new LinkedHashMap<>();

  public MapBuilder<K, V> put(K key, V value) {
    map.put(key, value);
    return this;
  }

  public Map<K, V> build() {
    return Collections.unmodifiableMap(new LinkedHashMap<>(map));
  }
}
