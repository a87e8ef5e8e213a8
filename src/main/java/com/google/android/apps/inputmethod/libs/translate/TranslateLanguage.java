package com.google.android.apps.inputmethod.libs.translate;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import unnamed.SourceLanguageSelection;
import unnamed.TargetLanguageSelection;

/**
 * Takes care of language management related stuff.
 */
public final class TranslateLanguage {

  /**
   * Language interface.
   */
  public interface Language {

    /**
     * Updates all available language list.
     */
    void updateAllLanguageList(Map<String, String> map);

    /**
     * Gets all available language list.
     */
    Map<String, String> getAllLanguageList();

    /**
     * Gets recent used languages.
     */
    List<String> getRecentLanguageList();

    /**
     * Gets language display name of the current language.
     */
    String getDisplayName();

    /**
     * Gets current selected language.
     */
    String getSelectedLanguage();

    /**
     * Selects language.
     */
    boolean selectLanguage(String selected);

    /**
     * Saves language to preference.
     */
    void saveToPreference();

    /**
     * Initializes language from preference.
     */
    void initializeFromPreference();

    /**
     * Converts a language code to google translate supported language.
     */
    String convertToGoogleTranslateSupportedLanguage(String language);

    /**
     * Gets default language.
     */
    String getDefaultLanguage();
  }

  public final Context context;
  public final SourceLanguageSelection sourceLanguage;
  public final TargetLanguageSelection targetLanguage;

  public TranslateLanguage(Context context) {
    this.context = context;
    // hasValidLanguages converts the target's code through this source selection and the source's
    // code through the target selection, so each side must accept the other side's codes.
    sourceLanguage = new SourceLanguageSelection(this.context);
    targetLanguage = new TargetLanguageSelection(this.context);
  }

  /**
   * Checks if currently selected source and target language are valid.
   *
   * @return true if source and target languages are valid.
   */
  public boolean hasValidLanguages() {
    // In auto-detect mode the detected source language is used instead of "auto".
    return areLanguagesDifferent()
        && !TextUtils.isEmpty(
            sourceLanguage.convertToGoogleTranslateSupportedLanguage(targetLanguage
                .getSelectedLanguage()))
        && !TextUtils.isEmpty(targetLanguage.convertToGoogleTranslateSupportedLanguage(
            "auto".equalsIgnoreCase(sourceLanguage.selectedLanguage)
                ? sourceLanguage.detectedLanguage : sourceLanguage.selectedLanguage));
  }

  /**
   * Checks if in auto-detect language mode.
   *
   * @return true if in auto-detect language mode.
   */
  public boolean isAutoDetect() {
    // Matches "auto" in any letter case, the same test hasValidLanguages uses to switch to the
    // detected source language.
    return "auto".equalsIgnoreCase(sourceLanguage.getSelectedLanguage());
  }

  /**
   * Checks if selected source and target language are different.
   *
   * @return true if source and target languages are different.
   */
  public boolean areLanguagesDifferent() {
    // An empty or null selection on either side counts as not different. The equality check is
    // case-sensitive, unlike the "auto" test, so "en" and "EN" count as different.
    return !TextUtils.isEmpty(sourceLanguage.getSelectedLanguage())
        && !TextUtils.isEmpty(targetLanguage.getSelectedLanguage())
        && !sourceLanguage.getSelectedLanguage().equals(targetLanguage.getSelectedLanguage());
  }

  /**
   * Save translate languages to share preference.
   */
  public void saveLanguages() {
    // Both sides are saved even when hasValidLanguages would be false.
    sourceLanguage.saveToPreference();
    targetLanguage.saveToPreference();
  }
}
