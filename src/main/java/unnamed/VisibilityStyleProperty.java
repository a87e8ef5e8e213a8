/*
 * A style property that only sets a view's visibility. apply passes the stored value to
 * View.setVisibility, and each create method returns null because this property supplies no colors
 * or drawables.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class VisibilityStyleProperty implements StyleProperty {
   /**
    * This holds a View visibility constant: VISIBLE, INVISIBLE or GONE.
    */
   public final int visibility;

   public VisibilityStyleProperty(int visibility) {
      this.visibility = visibility;
   }

   @Override
   public final ColorStateList createBackgroundColorStateListResource() {
      return null;
   }

   @Override
   public final Drawable createDrawableResource(Context context) {
      return null;
   }

   @Override
   public final ColorStateList createColorStateListResource() {
      return null;
   }

   @Override
   public final void apply(View view) {
      view.setVisibility(this.visibility);
   }
}
