/*
 * Sets a typeface and style on TextViews and ignores other views. No drawable or color resource is
 * produced.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class TypefaceProperty implements StyleProperty {
    public final int style;
    public final Typeface typeface;

    public TypefaceProperty(Typeface typeface, int style) {
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void apply(View view) {
        // With the two-argument setTypeface, a null typeface falls back to the default typeface in
        // this style. A typeface lacking the requested style may get simulated bold or slant.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(this.typeface, this.style);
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
