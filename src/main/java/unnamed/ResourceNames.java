package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Picks a theme package's style sheet files for the running keyboard's flavors. */
public final class ResourceNames {

  private ResourceNames() {}

  /**
   * The package's base style sheets (its tags), then the sheets of each flavor rule whose key is
   * among the given ones, in the order the metadata lists them.
   */
  public static List<String> getStyleSheetNames(
      SettingsMessage metadata, Set<ThemeProperties.ThemePropertyKey> keys) {
    List<String> names = new ArrayList<>();
    Collections.addAll(names, metadata.tags);
    for (ThemeProperties rule : metadata.rules) {
      if (keys.contains(rule.getKey())) {
        names.addAll(rule.getStyleSheetsList());
      }
    }
    return names;
  }

  /**
   * The theme's name in the language of the configuration: the name for the same locale, else for
   * the same language, else the metadata's title.
   */
  public static String getDisplayName(Context context, SettingsMessage metadata) {
    Locale locale = context.getResources().getConfiguration().locale;
    String sameLanguage = null;
    for (LocalizedString name : metadata.groups) {
      Locale nameLocale = LanguageTag.parse(name.getLocale()).toLocale();
      if (nameLocale.equals(locale)) {
        return name.getValue();
      }
      if (sameLanguage == null && nameLocale.getLanguage().equals(locale.getLanguage())) {
        sameLanguage = name.getValue();
      }
    }
    return sameLanguage != null ? sameLanguage : metadata.title;
  }
}
