package unnamed;

/**
 * The decoder's answer to a {@link SuggestionPressRequest}.
 */
public final class SuggestionPressResponse {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
