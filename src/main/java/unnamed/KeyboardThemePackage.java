/*
 * Lightweight ThemePackage that carries only metadata: its title is looked up from the keyboard
 * theme string arrays, while the style sheet and bitmap lookups all return null.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Set;

/**
 * A keyboard theme package that only has metadata, whose title is the theme entry name matching
 * the given value.
 */
public final class KeyboardThemePackage implements ThemePackage {
  public KeyboardThemePackage(Resources resources, String value) {
      this.metadata = new SettingsMessage();
      String[] entries = resources.getStringArray(R.array.entries_keyboard_theme);
      String[] entryValues = resources.getStringArray(R.array.entryvalues_keyboard_theme);
      String title = "";
      int i = 0;
      // Entries and entry values are parallel arrays matched by index; the loop is bounded by
      // entries, so entryValues must be at least as long, the first matching value wins, and no
      // match leaves the title empty.
      while (i < entries.length) {
          // value must be non-null, or equals is called on null and throws.
          if (value.equals(entryValues[i])) {
              title = entries[i];
              break;
          }
          i += 1;
      }
      this.metadata.title = title;
  }

  @Override
  public final SettingsMessage getMetadata() {
      return this.metadata;
  }

  @Override
  public final Container getStyleSheet(Set set, Container container) {
      return null;
  }

  @Override
  public final Bitmap getBitmap(String key, int desiredWidth, int desiredHeight) {
      return null;
  }

  @Override
  public final Bitmap getNinePatchBitmap(String key) {
      return null;
  }

  public final SettingsMessage metadata;
}
