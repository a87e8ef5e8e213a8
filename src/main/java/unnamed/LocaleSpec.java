package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Builds the decoder's description of a locale.
 */
public final class LocaleSpec {
  public final LocaleSpecProto proto = new LocaleSpecProto();

  public LocaleSpec(Context context, Locale locale) {
    proto.languageTag = LanguageTag.forLocale(locale).getTag();
  }
}
