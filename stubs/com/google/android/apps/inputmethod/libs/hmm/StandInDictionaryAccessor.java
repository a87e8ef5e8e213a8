// Stand-in for the native mutable dictionary accessor: adds words to an enrolled user word list.
package com.google.android.apps.inputmethod.libs.hmm;

import java.util.Map;

/**
 * Words go into the mutable word list enrolled under the accessor's data tag, with the strokes of
 * their characters when the other enrolled lists know them.
 */
public final class StandInDictionaryAccessor implements MutableDictionaryAccessorInterface {

  private final Map<String, StandInLexicon> lexicons;
  public final String dataTag;

  public StandInDictionaryAccessor(Map<String, StandInLexicon> lexicons, String dataTag) {
    this.lexicons = lexicons;
    this.dataTag = dataTag;
  }

  @Override
  public boolean insertOrUpdate(String[] key, String value, int position, int length, int score,
      boolean isWord) {
    StandInLexicon lexicon = lexicons.get(dataTag);
    if (key == null) {
      // An entry without a key removes length words from position on.
      if (lexicon == null || !lexicon.mutable || length <= 0 || position < 0
          || position + length > lexicon.words.size()) {
        return false;
      }
      lexicon.words.subList(position, position + length).clear();
      lexicon.save();
      return true;
    }
    if (value == null || value.isEmpty()) {
      return false;
    }
    if (key.length == 0) {
      // A word given without its reading, such as a contact's name, takes its characters'.
      key = new String[value.length()];
      for (int i = 0; i < value.length(); i++) {
        StandInLexicon.Word w = characterWord(value.charAt(i));
        if (w == null) {
          return false;
        }
        key[i] = w.syllables[0];
      }
    }
    if (lexicon == null) {
      // A user dictionary enrolled from an empty file holds no words yet.
      lexicon = new StandInLexicon(dataTag, true);
      lexicons.put(dataTag, lexicon);
    } else if (!lexicon.mutable) {
      return false;
    }
    lexicon.put(value, key, strokesOf(value), score);
    lexicon.save();
    return true;
  }

  @Override
  public int getDictionaryCount() {
    StandInLexicon lexicon = lexicons.get(dataTag);
    return lexicon == null ? 0 : lexicon.words.size();
  }

  @Override
  public boolean duplicateDictionary() {
    StandInLexicon lexicon = lexicons.get(dataTag);
    return lexicon != null && lexicon.mutable;
  }

  @Override
  public void compact(int maxEntries) {
    StandInLexicon lexicon = lexicons.get(dataTag);
    if (lexicon != null && lexicon.words.size() > maxEntries) {
      lexicon.words.sort((a, b) -> Integer.compare(b.frequency, a.frequency));
      lexicon.words.subList(maxEntries, lexicon.words.size()).clear();
      lexicon.save();
    }
  }

  /** The strokes of each character of text, or "" if one is unknown. */
  private String strokesOf(String text) {
    StringBuilder strokes = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      StandInLexicon.Word w = characterWord(text.charAt(i));
      if (w == null || w.strokes.isEmpty()) {
        return "";
      }
      strokes.append(w.strokes);
    }
    return strokes.toString();
  }

  /** The single-character word of c in the enrolled lists, with its strokes when one has them. */
  private StandInLexicon.Word characterWord(char c) {
    StandInLexicon.Word found = null;
    for (StandInLexicon lexicon : lexicons.values()) {
      for (StandInLexicon.Word w : lexicon.words) {
        if (w.text.length() == 1 && w.text.charAt(0) == c && w.syllables.length > 0) {
          if (!w.strokes.isEmpty()) {
            return w;
          }
          found = found == null ? w : found;
        }
      }
    }
    return found;
  }
}
