/*
 * Builds and parses the "language:variant" keys under which input method entries are stored.
 * keyForEntry and joinLanguageVariant write a key, while resolveStoredSubtype reads back a stored
 * three-part key.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.Map;

final class EntryStoreHelper {

  public final Preferences settings;

  public EntryStoreHelper(Context context) {
    this.settings = Preferences.getInstance(context);
  }

  static String resolveStoredSubtype(Map<String, String> serializedEntries,
      String storedKey) {
    String[] parts = TextUtils.split(storedKey, ":");
    // Only keys with exactly three colon-separated parts are accepted; for "en:qwerty:x" the first
    // two parts are used and the third is ignored.
    if (parts.length != 3) {
      Logger.warn("EntryStoreHelper", "The stored subtype(%s) is invalid.",
          new Object[]{storedKey});
      return null;
    }

    // The first part is looked up in serializedEntries; when that gives no non-empty value,
    // LanguageCodes normalizes the part instead.
    String prefix = serializedEntries.get(parts[0]);
    if (TextUtils.isEmpty(prefix)) {
      prefix = LanguageCodes.normalize(parts[0]);
    }

    return joinLanguageVariant(prefix, parts[1]);
  }

  static String keyForEntry(IInputMethodEntry entry) {
    return joinLanguageVariant(entry.getLanguageTag().toString(), entry.getVariant());
  }

  static String joinLanguageVariant(String language, String variant) {
    // For example ("de", "") gives "de", while ("de", "qwertz") gives "de:qwertz".
    return TextUtils.isEmpty(variant) ? language : String.format("%s:%s", language, variant);
  }
}
