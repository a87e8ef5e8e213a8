/*
 * Builds a ContentColorProperty from the color rules in slots 2 and 9, or returns null when both
 * are absent.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

public final class ContentColorPropertyFactory implements StylePropertyFactory {
    @Override
    public StyleProperty create(SparseArray rules) {
        ValueHolder<RuleProperties> color = (ValueHolder) rules.get(2);
        ValueHolder<RuleProperties> backgroundColor = (ValueHolder) rules.get(9);
        if (color == null && backgroundColor == null) {
            return null;
        }
        // Either holder may be null here, and ValueHolder.toColorStateList merges the two into one
        // list.
        return new ContentColorProperty(ValueHolder.toColorStateList(color, backgroundColor));
    }
}
