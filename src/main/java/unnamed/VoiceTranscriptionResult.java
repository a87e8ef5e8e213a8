package unnamed;

/**
 * The decoder's answer to a {@link VoiceTranscriptionRequest}.
 */
public final class VoiceTranscriptionResult {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
}
