package unnamed;

/**
 * Sends one key press to the decoder.
 */
public final class KeyPressRequest {
  public Body inputState;
  public TouchData touchData;
}
