/*
 * Copies every rule, and for rules with a nonzero deprecated value fills the double value
 * according to the ordinal of the rule's type; the sections array is shared with the input sheet.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

public final class DeprecatedValueConverter implements StyleSheetConverter {

  @Override
  public Container convert(Container styleSheet) {
    Container result = new Container();
    StyleRule[] entries = new StyleRule[styleSheet.entries.length];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = styleSheet.entries[i].clone();
      StyleRule rule = entries[i];
      RuleProperties properties = rule.properties;
      // Move the deprecated uint32 value into the double field.
      if (properties != null && properties.deprecatedValue != 0) {
        switch (rule.type.ordinal()) {
          case 3:
          case 9:
          case 10:
            // The value is scaled to a fraction of 255, so a stored 128 becomes about 0.502.
            properties.doubleValue = properties.deprecatedValue / 255.0;
            break;
          case 12:
          case 13:
            properties.doubleValue = properties.deprecatedValue;
            break;
          default:
            Logger.warn("Unexpected rule with deprecated uint32 value: %s", rule);
            break;
        }
        // The value is cleared for every rule that reaches here, including unexpected types, so a
        // later pass never converts it again.
        properties.deprecatedValue = 0;
      }
    }
    result.entries = entries;
    result.sections = styleSheet.sections;
    return result;
  }
}
