/*
 * Sets a fixed elevation, already in pixels, on views that have a background. No drawable or color
 * resource is produced.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class ElevationProperty implements StyleProperty {
    public final float elevation;

    public ElevationProperty(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void apply(View view) {
        // Views without a background are left unchanged.
        if (view.getBackground() != null) {
            view.setElevation(this.elevation);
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
