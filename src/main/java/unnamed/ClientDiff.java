package unnamed;

/**
 * What a decoder call changed: the text around the cursor, the suggestions and the keyboard's
 * shift state. A null part is unchanged.
 */
public final class ClientDiff {
  public long id;
  public ScrubInputState textFieldDiff;
  public String currentBefore;
  public String currentAfter;
  public SuggestionDiff suggestionDiff;
  public KeyboardDiff keyboardDiff;

  /** The suggestions to show, best first. */
  public static final class SuggestionDiff {
    public Payload[] candidates = new Payload[0];
  }

  /** The shift state the keyboard is to show. */
  public static final class KeyboardDiff {
    public ShiftState shiftMode;
  }
}
