/*
 * Orders selector entries ascending by selector sort key, avoiding subtraction overflow.
 */
package unnamed;

import java.util.Comparator;

final class EntryComparator implements Comparator<SelectorEntry> {
  @Override
  public final int compare(SelectorEntry l, SelectorEntry r) {
    return Integer.compare(l.selector.getSortKey(), r.selector.getSortKey());
  }
}
