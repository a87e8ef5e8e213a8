package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * A context to show a theme in (a preview, or the service's keyboard): it has its own copy of the
 * base theme, so styles applied to it leave the base untouched, and its inflater accepts a theme's
 * style sheet.
 */
public final class ReviewingContextWrapper extends ContextThemeWrapper {
  private TagAwareLayoutInflater inflater;

  public ReviewingContextWrapper(Context base) {
    super(base, 0);
    getTheme().setTo(base.getTheme());
  }

  @Override
  public Object getSystemService(String name) {
    if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
      synchronized (this) {
        if (inflater == null) {
          inflater = new TagAwareLayoutInflater(
              LayoutInflater.from(getBaseContext()).cloneInContext(this));
        }
        return inflater;
      }
    }
    return super.getSystemService(name);
  }
}
