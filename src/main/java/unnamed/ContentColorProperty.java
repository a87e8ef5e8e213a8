/*
 * Applies one color state list as the foreground color of a view, with a mechanism chosen by view
 * type. TextViews get a text color, and AppCompatImageViews get an image tint. A plain ImageView
 * gets either a color filter or a TintedColorDrawable, and an IColorableView gets its content
 * color. The instanceof order matters, since AppCompatImageView is also an ImageView and must be
 * caught before the plain ImageView branch.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IColorableView;
import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class ContentColorProperty implements StyleProperty {
    public final ColorStateList colorStateList;

    public ContentColorProperty(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(this.colorStateList);
        } else if (view instanceof AppCompatImageView) {
            AppCompatImageView target = (AppCompatImageView) view;
            target.setImageTintList(this.colorStateList);
            // SRC_ATOP paints the tint only where the image already has pixels.
            target.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        } else if (view instanceof ImageView) {
            ImageView target = (ImageView) view;
            Drawable drawable = target.getDrawable();
            // Without a drawable, only the default color can be used, as a color filter. State
            // colors are dropped and a debug message is logged.
            if (drawable == null) {
                if (this.colorStateList.isStateful()) {
                    Logger.logDebug("Color state for dynamic contents is not supported. Use AppCompatImageView.");
                }
                int color = this.colorStateList.getDefaultColor();
                // -16777216 is 0xFF000000, so OR-ing forces the filter color opaque, and the
                // color's own alpha is moved to the view alpha on the next line. For example,
                // 0x80FF0000 gives filter 0xFFFF0000 and view alpha 1.0 × 128 / 255 ≈ 0.50.
                target.setColorFilter(-16777216 | color, PorterDuff.Mode.SRC_ATOP);
                target.setAlpha((target.getAlpha() * ((float) Color.alpha(color))) / 255.0f);
                return;
            }
            // With a drawable present, the existing drawable is wrapped in a TintedColorDrawable
            // together with the full state list.
            target.setImageDrawable(new TintedColorDrawable(drawable, this.colorStateList));
        } else if (view instanceof IColorableView) {
            ((IColorableView) view).setContentColor(this.colorStateList.getDefaultColor());
        }
    }

    @Override
    public Drawable createDrawableResource(Context context) {
        // Only the default color is used for the drawable, so state variants are not part of it.
        return new ColorDrawable(this.colorStateList.getDefaultColor());
    }

    @Override
    public ColorStateList createColorStateListResource() {
        return this.colorStateList;
    }

    @Override
    public ColorStateList createBackgroundColorStateListResource() {
        return null;
    }
}
