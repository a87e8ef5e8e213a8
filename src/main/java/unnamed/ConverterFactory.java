package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

/** Brings the style sheets of an older theme package format up to the current one. */
public final class ConverterFactory {

  /** The format of the style sheets that this version writes and reads as they are. */
  public static final int CURRENT_MODE = 3;

  private ConverterFactory() {}

  /**
   * Older formats kept alphas and image sizes in a deprecated uint32 value, which is moved into
   * the double value.
   */
  public static StyleSheetConverter create(String description, int mode) {
    if (mode < CURRENT_MODE) {
      return new DeprecatedValueConverter();
    }
    return new IdentityConverter();
  }
}
