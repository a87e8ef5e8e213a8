/*
 * Decides whether GIF search applies to a locale: a null locale is unsupported; otherwise the GIF
 * keyboard extension module must be registered, the locale must yield a language tag, and that tag
 * must be absent from the comma-separated unsupported-language list in experiment configuration.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.IGifKeyboardExtension;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.Locale;

/** Locale check for whether GIF Search is available.*/
public final class GifSearchLocaleSupport {

  public static boolean isGifSearchSupported(Context context, Locale locale) {
    boolean result = false;
    if (locale != null) {
      LanguageTag languageTag = LanguageTag.fromLocale(locale);
      // The checks short-circuit left to right, so the configuration string is read only when the
      // module exists and the tag is non-null.
      result = ModuleManager.getInstance(context).getModuleDef(IGifKeyboardExtension.class) != null && languageTag != null && !LanguageCodes.contains(languageTag,
                                  ExperimentConfigurationManager.INSTANCE.getString(R.string.unsupported_languages_for_gif_search), ",");
    }
    return result;
  }
}
