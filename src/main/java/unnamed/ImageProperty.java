/*
 * Puts an image loaded from an ImageSource into ImageViews, and also offers the same image as a
 * drawable resource. Both paths call loadDrawable with false as the second argument.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class ImageProperty implements StyleProperty {
    public final ImageSource imageSource;

    public ImageProperty(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    @Override
    public void apply(View view) {
        // Views that are not ImageViews are ignored.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = this.imageSource.loadDrawable(view.getContext(), false);
            // A failed load leaves the view's current image in place.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public Drawable createDrawableResource(Context context) {
        // Returns whatever loadDrawable gives, which may be null.
        return this.imageSource.loadDrawable(context, false);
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
