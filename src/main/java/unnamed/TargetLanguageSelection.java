/*
 * Target-language selection for translation that defaults to "en", normalizes codes only through
 * ThemeHelper, and saves and restores its state under the target-specific preference keys. Unlike
 * the source selection, it keeps no detected language and does not seed recent languages from
 * input methods.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class TargetLanguageSelection extends Language {

  public TargetLanguageSelection(Context context) {
    super(context);
  }

  @Override
  public final String getDefaultLanguage() {
    return "en";
  }

  @Override
  protected final String normalizeLanguageCode(String language) {
    language = ThemeHelper.getNormalizedLanguage(language);
    return language;
  }

  @Override
  public final void saveToPreference() {
    storePreferenceKeys(R.string.pref_key_translate_selected_target_language,
        R.string.pref_key_translate_recent_target_languages,
        R.string.pref_key_translate_all_targets);
  }

  @Override
  public final void initializeFromPreference() {
    restorePreferenceKeys(R.string.pref_key_translate_selected_target_language,
        R.string.pref_key_translate_recent_target_languages,
        R.string.pref_key_translate_all_targets);
  }
}
