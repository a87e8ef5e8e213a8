/*
 * Creates an ElevationProperty from the ANDROID_ELEVATION rule, or returns null when the rule is
 * absent.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

public final class ElevationPropertyFactory implements StylePropertyFactory {
    public final Resources resources;

    public ElevationPropertyFactory(Resources resources) {
        this.resources = resources;
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        RuleProperties elevation = ThemeHelper.findValue(rules, StyleKeys.StyleKey.ANDROID_ELEVATION);
        if (elevation == null) {
            return null;
        }
        // The rule's number is in dp and is converted here with the stored resources' display
        // metrics, so 2 at density 3.0 gives 6.0 pixels for View.setElevation.
        return new ElevationProperty(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) elevation.doubleValue, this.resources.getDisplayMetrics()));
    }
}
