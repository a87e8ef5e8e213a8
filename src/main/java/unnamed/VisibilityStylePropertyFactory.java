package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

import java.util.Locale;

public final class VisibilityStylePropertyFactory implements StylePropertyFactory {
   @Override
   public final StyleProperty create(SparseArray properties) {
      int viewVisibility = 0;
      RuleProperties visibility = ThemeHelper.findValue(properties, StyleKeys.StyleKey.VISIBILITY);
      VisibilityStyleProperty visibilityStyleProperty;
      // Without a VISIBILITY rule, no property is created at all.
      if(visibility == null) {
         visibilityStyleProperty = null;
      } else {
         String value = visibility.stringValue;
         // An empty value means visible (0).
         if(TextUtils.isEmpty(value)) {
            viewVisibility = 0;
         } else {
            // Values match View.VISIBLE, View.INVISIBLE and View.GONE.
            switch(value.toLowerCase(Locale.US)) {
            case "visible":
               viewVisibility = 0;
               break;
            case "invisible":
               viewVisibility = 4;
               break;
            case "gone":
               viewVisibility = 8;
               break;
            default:
               // An unknown value is logged and viewVisibility stays 0, so it still produces a
               // visible property.
               Logger.warn("Unknown visibility: %s", new Object[]{value});
            }
         }

         visibilityStyleProperty = new VisibilityStyleProperty(viewVisibility);
      }

      return visibilityStyleProperty;
   }
}
