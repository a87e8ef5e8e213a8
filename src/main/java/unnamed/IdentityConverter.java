/*
 * Leaves the style sheet as it is and returns the same instance.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

public final class IdentityConverter implements StyleSheetConverter {

  @Override
  public Container convert(Container styleSheet) {
    return styleSheet;
  }
}
