/*
 * Builds a VisibilityStyleProperty from a theme's VISIBILITY rule. The value is matched
 * case-insensitively against visible, invisible and gone. There is no property at all when the
 * rule is absent.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

import java.util.Locale;

public final class VisibilityStylePropertyFactory implements StylePropertyFactory {
   @Override
   public final StyleProperty create(SparseArray properties) {
      int viewVisibility = View.VISIBLE;
      RuleProperties visibility = ThemeHelper.findValue(properties, StyleKeys.StyleKey.VISIBILITY);
      VisibilityStyleProperty visibilityStyleProperty;
      // A missing VISIBILITY rule returns null, so visibility is left to the view. An empty rule,
      // in contrast, still forces VISIBLE.
      if(visibility == null) {
         visibilityStyleProperty = null;
      } else {
         String value = visibility.stringValue;
         // An empty value means visible.
         if(TextUtils.isEmpty(value)) {
            viewVisibility = View.VISIBLE;
         } else {
            // Matching ignores case: for example, "GONE" maps to View.GONE.
            switch(value.toLowerCase(Locale.US)) {
            case "visible":
               viewVisibility = View.VISIBLE;
               break;
            case "invisible":
               viewVisibility = View.INVISIBLE;
               break;
            case "gone":
               viewVisibility = View.GONE;
               break;
            default:
               // An unknown value is logged and viewVisibility stays VISIBLE, so it still produces
               // a visible property.
               Logger.warn("Unknown visibility: %s", new Object[]{value});
            }
         }

         visibilityStyleProperty = new VisibilityStyleProperty(viewVisibility);
      }

      return visibilityStyleProperty;
   }
}
