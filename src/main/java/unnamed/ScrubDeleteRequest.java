package unnamed;

/**
 * Tells the decoder that the given text before the cursor was deleted by scrubbing.
 */
public final class ScrubDeleteRequest {
  public Body inputState;
  public String text;
}
