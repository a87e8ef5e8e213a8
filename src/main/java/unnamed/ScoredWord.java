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

  ScoredWord(String word, int count, long timestamp, boolean isContact) {
    this.word = word;
    this.count = count;
    this.timestamp = timestamp;
    this.isContact = isContact;
  }
}
