package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes maps.
 */
public final class MapUtils {

  private MapUtils() {
  }

  public static <K, V> Map<K, V> createMap() {
    return new HashMap<>();
  }

  /** A map of the given keys, each followed by its value. */
  @SuppressWarnings("unchecked")
  public static <T> Map<T, T> mapOf(T... keysAndValues) {
    Map<T, T> map = new HashMap<>();
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      map.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
