/*
 * Builds an ImageProperty from the foreground image rules. The eight IMAGE_* keys go to
 * ImageSource.fromRules in the same order the background factory uses for its keys. Null comes
 * back when fromRules finds no usable image.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

public final class ImagePropertyFactory implements StylePropertyFactory {
    public final Resources resources;
    public final ThemePackage themePackage;

    public ImagePropertyFactory(Resources resources, ThemePackage themePackage) {
        this.resources = resources;
        this.themePackage = themePackage;
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        // The keys are passed by position as reference, gravity, scale mode, tile mode, blur mode,
        // blur radius, width and height, so swapping two of them would read the wrong rules.
        ImageSource imageSource = ImageSource.fromRules(this.resources, this.themePackage, StyleKeys.StyleKey.IMAGE_REF, StyleKeys.StyleKey.IMAGE_GRAVITY, StyleKeys.StyleKey.IMAGE_SCALE_MODE, StyleKeys.StyleKey.IMAGE_TILE_MODE, StyleKeys.StyleKey.IMAGE_BLUR_MODE, StyleKeys.StyleKey.IMAGE_BLUR_RADIUS, StyleKeys.StyleKey.IMAGE_WIDTH, StyleKeys.StyleKey.IMAGE_HEIGHT, rules);
        if (imageSource != null) {
            return new ImageProperty(imageSource);
        }
        return null;
    }
}
