/*
 * Removes excluded selectors from every rule. A rule with none of them is kept as the same
 * instance, a rule with some is cloned with the rest kept in order, and a rule left with no
 * selectors is dropped.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class SelectorFilterConverter implements StyleSheetConverter {

  public final Set<String> excludedSelectors;

  public SelectorFilterConverter(Set<String> excludedSelectors) {
    this.excludedSelectors = excludedSelectors;
  }

  @Override
  public Container convert(Container styleSheet) {
    Container result = new Container();
    List<StyleRule> entries = new ArrayList<>();
    for (StyleRule entry : styleSheet.entries) {
      List<String> selectors = new ArrayList<>(Arrays.asList(entry.selectors));
      // removeAll reports whether anything was removed; for example, selectors a,b with b excluded
      // give a clone holding only a.
      if (selectors.removeAll(excludedSelectors)) {
        if (!selectors.isEmpty()) {
          StyleRule newEntry = entry.clone();
          newEntry.selectors = Iterables.toArray(selectors, String.class);
          entries.add(newEntry);
        }
      } else {
        entries.add(entry);
      }
    }
    result.entries = Iterables.toArray(entries, StyleRule.class);
    result.sections = styleSheet.sections;
    return result;
  }
}
