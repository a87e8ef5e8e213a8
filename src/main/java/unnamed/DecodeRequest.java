package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;

/**
 * Asks the decoder for suggestions, or to decode a gesture.
 */
public final class DecodeRequest {
  public Body inputState;
  public TouchData touchData;
  public int maxCandidates;
  public boolean shouldGetGesture;
  public KeyboardDecoderProtos$InputContext context;
}
