package unnamed;

/**
 * One suggestion of the decoder's input context.
 */
public final class SuggestionCandidate {
  public String text;
  public boolean demoted;
}
