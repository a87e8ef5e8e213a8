package unnamed;

/**
 * Tells the decoder that a suggestion was picked (action 1) or is to be forgotten (action 2).
 */
public final class SuggestionPressRequest {
  public Body inputState;
  public String text;
  public int action;
  public int primary;
  public int secondary;
}
