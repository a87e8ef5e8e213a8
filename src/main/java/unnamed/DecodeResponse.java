package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;

/**
 * The decoder's answer to a {@link DecodeRequest}.
 */
public final class DecodeResponse {
  public int errorCode;
  public ClientDiff diff;
  public Details snapshot;
  public KeyboardDecoderProtos$InputContext context;
}
