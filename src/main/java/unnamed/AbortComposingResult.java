package unnamed;

/**
 * The decoder's answer to an {@link AbortComposingRequest}.
 */
public final class AbortComposingResult {
  public int errorCode;
  public ClientDiff diff;
}
