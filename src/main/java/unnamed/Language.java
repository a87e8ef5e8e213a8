package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.translate.TranslateLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One side (source or target) of the translate language choice: the selected language, the
 * languages the translate server offers with their names, and the languages picked lately. All
 * three are kept in preferences under the keys that the side names.
 */
public abstract class Language implements TranslateLanguage.Language {
  /** How many recently picked languages are kept. */
  public static final int MAX_RECENT_LANGUAGES = 3;

  public final Context context;
  public String selectedLanguage;
  /** The offered languages as the server gave them: code to display name. */
  public Map<String, String> allLanguages = new LinkedHashMap<>();
  /** The same names by normalized code. */
  public final Map<String, String> displayNames = new HashMap<>();
  public final RecentLanguages recentLanguages = new RecentLanguages();

  protected Language(Context context) {
    this.context = context;
    this.selectedLanguage = getDefaultLanguage();
  }

  /** The code as the translate server knows it, or empty when it has none for it. */
  protected abstract String normalizeLanguageCode(String language);

  @Override
  public void updateAllLanguageList(Map<String, String> map) {
    allLanguages = new LinkedHashMap<>(map);
    displayNames.clear();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      String code = normalizeLanguageCode(entry.getKey());
      if (!TextUtils.isEmpty(code)) {
        displayNames.put(code, entry.getValue());
      }
    }
  }

  @Override
  public Map<String, String> getAllLanguageList() {
    return allLanguages;
  }

  @Override
  public List<String> getRecentLanguageList() {
    return recentLanguages;
  }

  @Override
  public String getDisplayName() {
    String name = displayNames.get(selectedLanguage);
    if (TextUtils.isEmpty(name)) {
      String code = normalizeLanguageCode(selectedLanguage);
      name = displayNames.get(code);
      if (TextUtils.isEmpty(name)) {
        name = LanguageCodes.getDisplayName(code, allLanguages);
      }
    }
    return name;
  }

  @Override
  public String getSelectedLanguage() {
    return selectedLanguage;
  }

  /** Selects the language and puts it first among the recent ones; true if the choice changed. */
  @Override
  public boolean selectLanguage(String selected) {
    if (TextUtils.isEmpty(selected) || selected.equals(selectedLanguage)) {
      return false;
    }
    selectedLanguage = selected;
    recentLanguages.add(selected);
    return true;
  }

  /**
   * The code that the translate server takes for the language, or empty when the server offers no
   * such language.
   */
  @Override
  public String convertToGoogleTranslateSupportedLanguage(String language) {
    String code = normalizeLanguageCode(language);
    return !TextUtils.isEmpty(code) && displayNames.containsKey(code) ? code : "";
  }

  private SharedPreferences preferences() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /** Stores the selected, the recent and the offered languages under the given keys. */
  protected final void storePreferenceKeys(int selectedKey, int recentKey, int allKey) {
    StringBuilder all = new StringBuilder();
    for (Map.Entry<String, String> entry : allLanguages.entrySet()) {
      all.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
    }
    recentLanguages.key = context.getString(recentKey);
    preferences().edit()
        .putString(context.getString(selectedKey), selectedLanguage)
        .putString(recentLanguages.key, TextUtils.join(",", recentLanguages))
        .putString(context.getString(allKey), all.toString())
        .apply();
  }

  /** Reads back what storePreferenceKeys stored; the recent list commits to the given key. */
  protected final void restorePreferenceKeys(int selectedKey, int recentKey, int allKey) {
    SharedPreferences preferences = preferences();
    selectedLanguage = preferences.getString(context.getString(selectedKey), getDefaultLanguage());
    recentLanguages.key = context.getString(recentKey);
    recentLanguages.clear();
    String recent = preferences.getString(recentLanguages.key, "");
    if (!TextUtils.isEmpty(recent)) {
      recentLanguages.addAll(Arrays.asList(recent.split(",")));
    }
    Map<String, String> all = new LinkedHashMap<>();
    for (String line : preferences.getString(context.getString(allKey), "").split("\n")) {
      int separator = line.indexOf('=');
      if (separator > 0) {
        all.put(line.substring(0, separator), line.substring(separator + 1));
      }
    }
    if (!all.isEmpty()) {
      updateAllLanguageList(all);
    }
  }

  /** The languages picked lately, the latest first, at most MAX_RECENT_LANGUAGES of them. */
  public final class RecentLanguages extends ArrayList<String> {
    String key;

    @Override
    public boolean add(String language) {
      remove(language);
      super.add(0, language);
      while (size() > MAX_RECENT_LANGUAGES) {
        remove(size() - 1);
      }
      return true;
    }

    /** Writes the list to its preference. */
    public void commit() {
      if (key != null) {
        preferences().edit().putString(key, TextUtils.join(",", this)).apply();
      }
    }
  }
}
