package com.google.inputmethod.keyboard.decoder.nano;

/**
 * A span of the text before the cursor that the decoder reports to the spell checker.
 */
public final class KeyboardDecoderProtos$TextSpan {
  public String text;
}
