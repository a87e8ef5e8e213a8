/*
 * Sets a view's background from an image source: apply loads the drawable with the view's own
 * context and a true flag, while all three resource factory methods return null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

public final class BackgroundStyleProperty implements StyleProperty {

  public final ImageSource drawableSource;

  public BackgroundStyleProperty(ImageSource drawableSource) {
    this.drawableSource = drawableSource;
  }

  @Override
  public Drawable createDrawableResource(Context context) {
    return null;
  }

  @Override
  public void apply(View view) {
    Drawable drawable = drawableSource.loadDrawable(view.getContext(), true);
    // A null drawable leaves the view's current background untouched.
    if (drawable != null) {
      view.setBackground(drawable);
    }
  }

  @Override
  public ColorStateList createBackgroundColorStateListResource() {
    return null;
  }

  @Override
  public ColorStateList createColorStateListResource() {
    return null;
  }
}
