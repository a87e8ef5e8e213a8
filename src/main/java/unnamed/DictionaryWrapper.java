package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;

/**
 * One session of changes to a mutable dictionary of an HMM engine factory: open, add or remove
 * entries, commit, close. Commit tells whether the session changed the dictionary.
 */
public final class DictionaryWrapper {

  public final Context context;
  public final AbstractHmmEngineFactory engineFactory;
  public final DictionaryType dictionaryType;
  public MutableDictionaryAccessorInterface dictionary;
  private boolean changed;

  public DictionaryWrapper(Context context, AbstractHmmEngineFactory engineFactory,
      DictionaryType dictionaryType) {
    this.context = context;
    this.engineFactory = engineFactory;
    this.dictionaryType = dictionaryType;
  }

  /**
   * Opens the dictionary; false when the factory keeps no such dictionary or its preference has
   * it switched off.
   */
  public boolean open() {
    if (!engineFactory.enrollDictionaryEnabled[dictionaryType.ordinal()]
        || engineFactory.getMutableDictionaryFileName(dictionaryType) == null) {
      return false;
    }
    dictionary = engineFactory.createMutableDictionaryAccessor(dictionaryType);
    changed = false;
    return dictionary != null;
  }

  /** Inserts or updates an entry, or removes entries when key is null. */
  public boolean insertOrUpdate(String[] key, String value, int position, int length, int score,
      boolean isWord) {
    if (dictionary == null
        || !dictionary.insertOrUpdate(key, value, position, length, score, isWord)) {
      return false;
    }
    changed = true;
    return true;
  }

  /** Adds a word, whose reading the dictionary works out itself. */
  public boolean addEntry(String word, int frequency) {
    return insertOrUpdate(new String[0], word, 0, 0, frequency, true);
  }

  /** Removes length entries from position on. */
  public boolean remove(int position, int length) {
    return insertOrUpdate(null, null, position, length, 0, false);
  }

  /** Ends the session's changes; true when they changed the dictionary. */
  public boolean commit() {
    boolean result = changed;
    changed = false;
    return result;
  }

  public void close() {
    dictionary = null;
  }
}
