package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.libs.hmm.ShortcutsDictionaryImporter;

import java.util.Locale;

/**
 * Makes a shortcut of the system's user dictionary a pinyin shortcuts entry: the word under the
 * shortcut's letters. Shortcuts that are not all letters can't be typed in pinyin and give none.
 */
public final class PinyinShortcutsSource implements ShortcutsDictionaryImporter.EntryGenerator {

  @Override
  public MutableDictionaryAccessorInterface.Entry getMutableDictionaryEntry(String locale,
      String word, String shortcut, int frequency) {
    if (shortcut == null || word == null || !shortcut.matches("[A-Za-z]+")) {
      return null;
    }
    MutableDictionaryAccessorInterface.Entry entry = new MutableDictionaryAccessorInterface.Entry();
    entry.key = new String[] {shortcut.toLowerCase(Locale.US)};
    entry.value = word;
    entry.score = frequency;
    return entry;
  }
}
