package unnamed;

/**
 * The decoder's answer to a {@link ScrubDeleteRequest}.
 */
public final class ScrubDeleteResponse {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
