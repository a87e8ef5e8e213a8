package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.libs.hmm.ShortcutsDictionaryImporter;

/**
 * Makes a shortcut of the system's user dictionary a stroke shortcuts entry: the word under the
 * shortcut's stroke digits (1 to 5). Other shortcuts can't be typed in strokes and give none.
 */
public final class StrokeShortcutsSource implements ShortcutsDictionaryImporter.EntryGenerator {

  @Override
  public MutableDictionaryAccessorInterface.Entry getMutableDictionaryEntry(String locale,
      String word, String shortcut, int frequency) {
    if (shortcut == null || word == null || !shortcut.matches("[1-5]+")) {
      return null;
    }
    MutableDictionaryAccessorInterface.Entry entry = new MutableDictionaryAccessorInterface.Entry();
    entry.key = new String[] {shortcut};
    entry.value = word;
    entry.score = frequency;
    return entry;
  }
}
