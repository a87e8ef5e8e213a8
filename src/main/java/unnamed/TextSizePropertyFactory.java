/*
 * Builds a TextSizeProperty from the TEXT_SIZE rule, or returns null when the rule is absent.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

public final class TextSizePropertyFactory implements StylePropertyFactory {
    public final Resources resources;

    public TextSizePropertyFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        RuleProperties textSize = ThemeHelper.findValue(rules, StyleKeys.StyleKey.TEXT_SIZE);
        if (textSize == null) {
            return null;
        }
        // The dp value becomes pixels here, so 16 at density 2.0 gives 32. Because the unit is DIP
        // rather than SP, the user's font scale is not applied.
        return new TextSizeProperty(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) textSize.doubleValue, this.resources.getDisplayMetrics()));
    }
}
