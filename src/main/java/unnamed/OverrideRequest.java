package unnamed;

/**
 * Replaces the decoder's current suggestions with the given candidates.
 */
public final class OverrideRequest {
  public Body inputState;
  public SuggestionCandidate[] candidates;
}
