package unnamed;

/**
 * Wraps a {@link ClientDiff} : provides a {@link #toString()} with useful info from the
 * {@link ClientDiff}.
 */
public final class ClientDiffWrapper {
  public final ClientDiff diff;

  public ClientDiffWrapper(ClientDiff clientDiff) {
    diff = clientDiff;
  }

  @Override
  public final String toString() {
    // Formats on every call, so the text reflects the diff as it is at print time.
    return ClientDiffFormatter.describeDiff(diff);
  }
}
