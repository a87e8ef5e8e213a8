/*
 * Sorts map entries by their string values using the given collator, so the order follows the
 * collator's locale rules rather than raw character codes.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

public final class CollatorEntryComparator implements Comparator<Object> {
  public final Collator collator;

  public CollatorEntryComparator(Collator collator) {
    this.collator = collator;
  }

  @Override
  public final int compare(Object obj1, Object obj2) {
    // Keys are ignored, and an argument that is not a Map.Entry fails here with a
    // ClassCastException.
    Map.Entry<String, String> entry1 = (Map.Entry<String, String>) obj1;
    Map.Entry<String, String> entry2 = (Map.Entry<String, String>) obj2;
    return collator.compare(entry1.getValue(), entry2.getValue());
  }
}
