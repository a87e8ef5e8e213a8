package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;

/** Turns lists into arrays of their element type. */
public final class ListFactory {

  private ListFactory() {}

  @SuppressWarnings("unchecked")
  public static <T> T[] toArray(Collection<T> list, Class<T> type) {
    return list.toArray((T[]) Array.newInstance(type, list.size()));
  }
}
