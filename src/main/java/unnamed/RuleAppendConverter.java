/*
 * Appends fixed rules to the end of a style sheet's entries, growing the array and returning the
 * same sheet.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

import java.util.Arrays;

public final class RuleAppendConverter implements StyleSheetConverter {

  public final StyleRule[] rules;

  public RuleAppendConverter(StyleRule... rules) {
    this.rules = rules;
  }

  @Override
  public Container convert(Container styleSheet) {
    styleSheet.entries =
        Arrays.copyOf(styleSheet.entries, styleSheet.entries.length + rules.length);
    // The destination offset is the new length minus the rule count, which equals the old length.
    System.arraycopy(
        rules, 0, styleSheet.entries, styleSheet.entries.length - rules.length, rules.length);
    return styleSheet;
  }
}
