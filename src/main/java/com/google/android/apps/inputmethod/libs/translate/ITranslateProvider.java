package com.google.android.apps.inputmethod.libs.translate;

import java.util.Locale;
import java.util.Map;

import unnamed.TranslateQuery;

/**
 * Translation provider interface.
 */
public interface ITranslateProvider {
  /**
   * Callback for translate requests.
   */
  interface TranslateCallback {
    /**
     * Called when the translation request completes.
     */
    void onTranslated(TranslateResponse response);
  }

  /**
   * Callback for fetching language requests.
   */
  interface LanguageCallback {
    /**
     * Gets languages.
     *
     * @param source mapping between language code and human readable name of source language
     * @param target mapping between language code and human readable name of target language
     */
    void onGetLanguages(Map<String, String> source, Map<String, String> target);
  }

  /**
   * Translates the given query.
   */
  void translate(TranslateQuery query, TranslateCallback callback);

  /**
   * Gets available languages.
   *
   * @param uiLanguage Language in which human readable name of languages are returned.
   */
  void getLanguages(Locale uiLanguage, LanguageCallback callback);

  /**
   * @return whether the translate provider is available.
   */
  boolean isAvailable();
}
