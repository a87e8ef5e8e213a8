package unnamed;

/**
 * Asks the decoder to drop the word being composed.
 */
public final class AbortComposingRequest {
  public Body inputState;
}
