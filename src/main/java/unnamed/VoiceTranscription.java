package unnamed;

/**
 * Text that the voice recognizer heard, to be typed through the decoder.
 */
public final class VoiceTranscription {
  public String text;
}
