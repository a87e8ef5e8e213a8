package unnamed;

/**
 * The text part of a decoder diff: what to delete before and after the cursor, what to commit
 * there, the composing text around the cursor, and the word an auto-correction put in.
 */
public final class ScrubInputState {
  public int beforeDeleted;
  public String beforeCommitted;
  public String autocorrect;
  public int afterDeleted;
  public String afterCommitted;
  public String composingBefore;
  public String composingAfter;
}
