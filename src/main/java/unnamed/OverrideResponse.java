package unnamed;

/**
 * The decoder's answer to an {@link OverrideRequest}.
 */
public final class OverrideResponse {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
