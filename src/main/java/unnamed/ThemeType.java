package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The kind of theme a theme spec names, as the theme metrics report it. */
public enum ThemeType {
  /** The base theme alone. */
  BASE,
  /** A theme built into the app's resources. */
  BUILT_IN,
  /** A theme package among the app's assets. */
  ASSETS,
  /** A theme the user made, in the app's files. */
  USER,
  /** A theme package from the system's theme folder. */
  SYSTEM;

  public static ThemeType getThemeType(Context context, KeyboardThemeSpec spec) {
    String value = spec.value;
    if (TextUtils.isEmpty(value)) {
      return BASE;
    } else if (value.startsWith("assets:")) {
      return ASSETS;
    } else if (value.startsWith("files:")) {
      return USER;
    } else if (value.startsWith("system:")) {
      return SYSTEM;
    }
    return BUILT_IN;
  }
}
