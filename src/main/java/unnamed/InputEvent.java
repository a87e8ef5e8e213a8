package unnamed;

/**
 * The decoder's answer to a recapitalization request.
 */
public final class InputEvent {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
