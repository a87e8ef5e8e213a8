package unnamed;

/**
 * The decoder's answer to a {@link KeyPressRequest}.
 */
public final class KeyPressResponse {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
