/*
 * Applies a stored text size to TextViews. The value is already in pixels, so it is set with
 * COMPLEX_UNIT_PX to avoid scaling it a second time.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class TextSizeProperty implements StyleProperty {
    public final float textSize;

    public TextSizeProperty(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void apply(View view) {
        // Other view types keep their size.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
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
