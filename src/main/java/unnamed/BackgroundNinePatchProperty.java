/*
 * Replaces a view's existing background with nine-patch images from the theme package, one per
 * state set, inset by a padding derived from the old background. apply reads the current
 * background's padding and combines it with the configured padding rect and padding ratios through
 * ThemeHelper.computePadding. It then builds a StateListDrawable of NinePatchDrawables and wraps
 * it in an InsetDrawable. The three resource methods return null, so this property only takes
 * effect through apply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.util.Iterator;

public final class BackgroundNinePatchProperty implements StyleProperty {
    public final Rect padding;
    public final RectF insets;
    public final ValueHolder<String> imageStates;
    public final ThemePackage themePackage;

    public BackgroundNinePatchProperty(
            ThemePackage themePackage,
            ValueHolder<String> imageStates,
            Rect padding,
            RectF insets) {
        this.themePackage = themePackage;
        this.imageStates = imageStates;
        this.padding = padding;
        this.insets = insets;
    }

    @Override
    public void apply(View view) {
        Drawable background = view.getBackground();
        // Views without a background are left untouched, because the old background's own padding
        // is the base of the inset.
        if (background != null) {
            Rect ninePatchPadding = new Rect();
            background.getPadding(ninePatchPadding);
            // The result holds the four inset amounts for the InsetDrawable below.
            ninePatchPadding = ThemeHelper.computePadding(ninePatchPadding, padding, insets);
            // Decoding uses the resources of the view's own context, not those the factory was
            // created with.
            Drawable bgDrawable = loadNinePatchDrawable(view.getContext().getResources());
            // If no image could be loaded, the current background stays as it is.
            if (bgDrawable != null) {
                view.setBackground(new InsetDrawable(bgDrawable, ninePatchPadding.left, ninePatchPadding.top, ninePatchPadding.right, ninePatchPadding.bottom));
            }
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

    /**
     * Builds the state list by asking the theme package for each entry's bitmap. A missing bitmap
     * is logged and skipped, and a bitmap failing BitmapDecoder.isValidNinePatch is skipped
     * silently. The result is null if no entry survived or if memory ran out.
     */
    private Drawable loadNinePatchDrawable(Resources res) {
        Drawable bgDrawable = null;
        try {
            StateListDrawable bgDrawable2 = new StateListDrawable();
            boolean hasEntry = false;
            Iterator iterator = this.imageStates.entries.iterator();
            while (iterator.hasNext()) {
                StateEntry<String> entry = (StateEntry) iterator.next();
                Bitmap bmp = this.themePackage.getNinePatchBitmap(entry.value);
                if (bmp == null) {
                    Logger.logWarning("Illegal background 9-patch image property: no image for %s", entry.value);
                } else {
                    Drawable drawable = null;
                    if (BitmapDecoder.isValidNinePatch(bmp)) {
                        // The padding Rect is empty, so any spacing comes from the InsetDrawable
                        // built in apply.
                        drawable =  new NinePatchDrawable(res, bmp, bmp.getNinePatchChunk(), new Rect(), null);
                    }
                    if (drawable != null) {
                        bgDrawable2.addState(entry.states, drawable);
                        hasEntry = true;
                    }
                }
            }
            // An empty StateListDrawable is not returned, so apply keeps the old background
            // instead of blanking it.
            if (hasEntry) {
                bgDrawable = bgDrawable2;
            }
        } catch (OutOfMemoryError oom) {
            Logger.logWarning("OOM while getting background image", oom);
        }
        return bgDrawable;
    }
}
