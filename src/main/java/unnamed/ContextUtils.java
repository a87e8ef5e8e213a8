package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Menu;

/** Helpers that read an activity's or context's theme. */
public final class ContextUtils {
  private ContextUtils() {
  }

  /** Tints the icons of an options menu with the activity's primary text colour. */
  public static void setUpMenu(Activity activity, Menu menu) {
    TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
    int color = a.getColor(0, 0);
    a.recycle();
    for (int i = 0; i < menu.size(); i++) {
      Drawable icon = menu.getItem(i).getIcon();
      if (icon != null) {
        icon.mutate().setTint(color);
      }
    }
  }
}
