package unnamed;

/**
 * Holds the values used to rank a word.
 */
public final class ScoredWord {

  public final String word;
  public final int count;
  public final long timestamp;
  /**
   * Stays 0 until ContactsLmUpdater.endProcess sets it; the only mutable field.
   */
  public float score = 0.0F;
  public final boolean isContact;

  ScoredWord(String w, int c, long t, boolean flag) {
    word = w;
    count = c;
    timestamp = t;
    isContact = flag;
  }
}
