/*
 * Turns a Locale into a tag of the form language or language-country, putting "und" in place of an
 * empty language. The system tag reads the configuration locale and falls back to the default
 * locale, then to US.
 */
package com.google.android.apps.inputmethod.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class LanguageUtil {

  public static final String UNDETERMINED_LANGUAGE = "und";

  public static String getLanguageTagFromLocale(Locale locale) {
    String language = locale.getLanguage();
    String country = locale.getCountry();
    if (TextUtils.isEmpty(language)) {
      language = UNDETERMINED_LANGUAGE;
    }
    if (TextUtils.isEmpty(country)) {
      return language;
    } else {
      return language + "-" + country;
    }
  }

  public static String getSystemLanguageTag(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    if (locale == null) {
      locale = Locale.getDefault();
    }
    if (locale == null) {
      locale = Locale.US;
    }
    return getLanguageTagFromLocale(locale);
  }

  public static boolean isUndeterminedLanguage(String language) {
    // Matches any value that begins with "und", so the "und-US" produced above also counts. Null
    // and empty values count as well.
    return TextUtils.isEmpty(language) || language.startsWith(UNDETERMINED_LANGUAGE);
  }

  public static String getLanguageFromLanguageTag(String languageTag) {
    int endoffset = languageTag.indexOf('-');
    if (endoffset == -1) {
      endoffset = languageTag.indexOf('_');
    }
    // Splits at the first '-', or else at the first '_', so "en-US" gives "en" and "pt_BR" gives
    // "pt". A tag with neither separator comes back unchanged.
    return (endoffset == -1) ? languageTag : languageTag.substring(0, endoffset).toLowerCase();
  }
}
