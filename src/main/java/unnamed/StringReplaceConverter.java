/*
 * Maps each selector of each rule through a replacement table, producing cloned rules with new
 * selector arrays and sharing the sections.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

import java.util.Map;

public final class StringReplaceConverter implements StyleSheetConverter {

  public final Map<String, String> replacements;

  public StringReplaceConverter(Map<String, String> replacements) {
    this.replacements = replacements;
  }

  @Override
  public Container convert(Container styleSheet) {
    Container result = new Container();
    StyleRule[] entries = new StyleRule[styleSheet.entries.length];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = styleSheet.entries[i].clone();
      entries[i].selectors = new String[styleSheet.entries[i].selectors.length];
      for (int j = 0; j < entries[i].selectors.length; j++) {
        // Only exact whole-selector matches are replaced, once each; with x mapped to y, selectors
        // x,z become y,z.
        String value = replacements.get(styleSheet.entries[i].selectors[j]);
        // A null from the map, whether the key is absent or maps to null, keeps the original
        // selector.
        if (value == null) {
          value = styleSheet.entries[i].selectors[j];
        }
        entries[i].selectors[j] = value;
      }
    }
    result.entries = entries;
    result.sections = styleSheet.sections;
    return result;
  }
}
