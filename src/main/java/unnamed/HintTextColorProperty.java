/*
 * Sets a color state list as the hint text color of TextViews. Other views are ignored, and every
 * resource method returns null, so the property acts only through apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class HintTextColorProperty implements StyleProperty {
    public final ColorStateList colorStateList;

    public HintTextColorProperty(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    @Override
    public void apply(View view) {
        // Non-text views such as ImageViews are silently skipped.
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(this.colorStateList);
        }
    }

    @Override
    public Drawable createDrawableResource(Context context) {
        return null;
    }

    @Override
    public ColorStateList createColorStateListResource() {
        return null;
    }

    @Override
    public ColorStateList createBackgroundColorStateListResource() {
        return null;
    }
}
