package unnamed;

/**
 * Sends a voice transcription to the decoder.
 */
public final class VoiceTranscriptionRequest {
  public Body inputState;
  public VoiceTranscription transcription;
}
