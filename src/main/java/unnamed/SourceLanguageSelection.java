/*
 * Source-language selection for translation that defaults to "auto" and keeps a detected language
 * to show while "auto" is selected. Selecting an explicit language or replacing the full language
 * list clears the detected language. State is saved and restored under the source-specific
 * preference keys. When a restore finds no recent languages, they are seeded from the language
 * tags of the enabled input methods.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SourceLanguageSelection extends Language {
  /**
   * Only read while "auto" is selected; reset to null when an explicit language is chosen or a new
   * language list arrives.
   */
  public String detectedLanguage;

  public SourceLanguageSelection(Context context) {
    super(context);
  }

  @Override
  public final String getDefaultLanguage() {
    return "auto";
  }

  @Override
  public final boolean selectLanguage(String language) {
    // The check ignores case, so selecting "AUTO" also keeps the detected language.
    if (!"auto".equalsIgnoreCase(language)) {
      detectedLanguage = null;
    }
    return super.selectLanguage(language);
  }

  @Override
  public final String getDisplayName() {
    String displayName;
    // While auto-detection is selected, show the detected language if there is one.
    if ("auto".equalsIgnoreCase(selectedLanguage) && !TextUtils.isEmpty(detectedLanguage)) {
      // Lookup falls back in three steps: the raw detected code in displayNames, then the
      // normalized code in displayNames, then LanguageCodes with the full list; if normalization
      // yields an empty code, a placeholder name is used.
      displayName = displayNames.get(detectedLanguage);
      if (TextUtils.isEmpty(displayName)) {
        String normalizedLanguage = normalizeLanguageCode(detectedLanguage);
        if (!TextUtils.isEmpty(normalizedLanguage)) {
          displayName = displayNames.get(normalizedLanguage);
          if (TextUtils.isEmpty(displayName)) {
            displayName = LanguageCodes.getDisplayName(normalizedLanguage, allLanguages);
          }
        } else {
          Logger.warn("TranslateLanguage", "Unknown detected language code(%s)",
              detectedLanguage);
          displayName = "????";
        }
      }
    } else {
      displayName = super.getDisplayName();
    }
    return displayName;
  }

  @Override
  public final void updateAllLanguageList(Map<String, String> allLanguages) {
    super.updateAllLanguageList(allLanguages);
    // Cleared after the base class replaces the list, so a detected code is never paired with a
    // newer list.
    detectedLanguage = null;
  }

  @Override
  public final void saveToPreference() {
    storePreferenceKeys(R.string.pref_key_translate_selected_source_language,
        R.string.pref_key_translate_recent_source_languages,
        R.string.pref_key_translate_all_sources);
  }

  @Override
  public final void initializeFromPreference() {
    restorePreferenceKeys(R.string.pref_key_translate_selected_source_language,
        R.string.pref_key_translate_recent_source_languages,
        R.string.pref_key_translate_all_sources);
    // Seed the recent languages with the languages of the enabled input methods.
    if (recentLanguages.isEmpty()) {
      List<IInputMethodEntry> enabledInputMethodEntries =
          InputMethodEntryManagerFactory.getInstance(context).getEnabledInputMethodEntries();
      if (!enabledInputMethodEntries.isEmpty()) {
        List<String> recentLanguages = new ArrayList<String>();
        for (IInputMethodEntry localeInfo : enabledInputMethodEntries) {
          String languageTag = localeInfo.getLanguageTag().toString();
          // A tag is kept only if it converts to a supported language, and the converted code is
          // stored.
          String normalized = convertToGoogleTranslateSupportedLanguage(languageTag);
          if (!TextUtils.isEmpty(normalized)) {
            recentLanguages.add(normalized);
          }
        }
        // Nothing is added or committed unless at least one tag converted; commit is then called
        // once, after all additions.
        if (!recentLanguages.isEmpty()) {
          for (String language : recentLanguages) {
            this.recentLanguages.add(language);
          }
          this.recentLanguages.commit();
        }
      }
    }
  }

  @Override
  protected final String normalizeLanguageCode(String language) {
    // Codes pass through LanguageCodes.normalizeCode and then ThemeHelper; the target selection
    // applies only the ThemeHelper step.
    language = ThemeHelper.getNormalizedLanguage(LanguageCodes.normalizeCode(language));
    return language;
  }
}
