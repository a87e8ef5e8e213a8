package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;

/**
 * What the decoder returns for getInputContext: its current input context.
 */
public final class InputContext {
  public KeyboardDecoderProtos$InputContext first;
}
