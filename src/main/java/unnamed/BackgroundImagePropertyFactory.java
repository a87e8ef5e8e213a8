/*
 * Builds the background-image style property from parsed theme rules. The eight background-image
 * keys (reference, gravity, scale mode, tile mode, blur mode, blur radius, width, height) go to
 * ImageSource.fromRules together with the rules, the resources and the theme package. A non-null
 * result is wrapped in a BackgroundStyleProperty.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

public final class BackgroundImagePropertyFactory implements StylePropertyFactory {
    public final Resources resources;
    public final ThemePackage themePackage;

    public BackgroundImagePropertyFactory(Resources resources, ThemePackage themePackage) {
        this.resources = resources;
        this.themePackage = themePackage;
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        ImageSource imageSource = ImageSource.fromRules(this.resources, this.themePackage, StyleKeys.StyleKey.BACKGROUND_IMAGE_REF, StyleKeys.StyleKey.BACKGROUND_IMAGE_GRAVITY, StyleKeys.StyleKey.BACKGROUND_IMAGE_SCALE_MODE, StyleKeys.StyleKey.BACKGROUND_IMAGE_TILE_MODE, StyleKeys.StyleKey.BACKGROUND_IMAGE_BLUR_MODE, StyleKeys.StyleKey.BACKGROUND_IMAGE_BLUR_RADIUS, StyleKeys.StyleKey.BACKGROUND_IMAGE_WIDTH, StyleKeys.StyleKey.BACKGROUND_IMAGE_HEIGHT, rules);
        // A null ImageSource means the rules give no usable background image, so no property is
        // made for this style.
        if (imageSource != null) {
            return new BackgroundStyleProperty(imageSource);
        }
        return null;
    }
}
