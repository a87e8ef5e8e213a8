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
    if (key == null || key.length == 0 || value == null || value.isEmpty()) {
      return false;
    }
    StandInLexicon lexicon = lexicons.get(dataTag);
    if (lexicon == null) {
      // A user dictionary enrolled from an empty file holds no words yet.
      lexicon = new StandInLexicon(dataTag, true);
      lexicons.put(dataTag, lexicon);
    } else if (!lexicon.mutable) {
      return false;
    }
    lexicon.put(value, key, strokesOf(value), score);
    return true;
  }

  /** The strokes of each character of text from single-character words, or "" if one is unknown. */
  private String strokesOf(String text) {
    StringBuilder strokes = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      String found = null;
      for (StandInLexicon lexicon : lexicons.values()) {
        for (StandInLexicon.Word w : lexicon.words) {
          if (w.text.length() == 1 && w.text.charAt(0) == text.charAt(i) && !w.strokes.isEmpty()) {
            found = w.strokes;
            break;
          }
        }
        if (found != null) {
          break;
        }
      }
      if (found == null) {
        return "";
      }
      strokes.append(found);
    }
    return strokes.toString();
  }
}
