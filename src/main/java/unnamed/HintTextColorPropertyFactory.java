/*
 * Builds a HintTextColorProperty from rule slots 8 and 10, or returns null when both are missing.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

public final class HintTextColorPropertyFactory implements StylePropertyFactory {
    @Override
    public StyleProperty create(SparseArray rules) {
        ValueHolder<RuleProperties> textColor = (ValueHolder) rules.get(8);
        ValueHolder<RuleProperties> textColorTint = (ValueHolder) rules.get(10);
        if (textColor == null && textColorTint == null) {
            return null;
        }
        // Either holder may be null, and ValueHolder.toColorStateList merges the two into one
        // list.
        return new HintTextColorProperty(ValueHolder.toColorStateList(textColor, textColorTint));
    }
}
