/*
 * Collects nine-patch image references from rule slot 11 and turns them into a
 * BackgroundNinePatchProperty. Only string values ending in ".9.png" are kept, each with the state
 * set it came with. Padding rect and padding ratios are read from the same rules through
 * ThemeHelper.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundNinePatchPropertyFactory implements StylePropertyFactory {
    public final Resources resources;
    public final ThemePackage themePackage;

    public BackgroundNinePatchPropertyFactory(Resources resources, ThemePackage themePackage) {
        this.resources = resources;
        this.themePackage = themePackage;
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        ValueHolder<RuleProperties> bgImage = (ValueHolder) rules.get(11);
        // With no rule in slot 11, this factory yields no property.
        if (bgImage == null) {
            return null;
        }
        List<StateEntry<String>> imageFiles = new ArrayList(bgImage.entries.size());
        for (StateEntry<RuleProperties> image : bgImage.entries) {
            RuleProperties props = image.value;
            // Entries with no properties or an empty string are skipped.
            if (props != null && !TextUtils.isEmpty(props.stringValue)) {
                String str = props.stringValue;
                // For example "key.9.png" is kept, while "key.png" is skipped.
                if (str != null && str.endsWith(".9.png")) {
                    imageFiles.add(new StateEntry(image.value.stringValue, image.states));
                }
            }
        }
        // If no entry named a nine-patch, null is returned rather than a property with an empty
        // state list.
        if (imageFiles.isEmpty()) {
            return null;
        }
        return new BackgroundNinePatchProperty(this.themePackage, new ValueHolder(imageFiles), ThemeHelper.getPaddingRect(this.resources, rules), ThemeHelper.getPaddingRatios(rules));
    }
}
