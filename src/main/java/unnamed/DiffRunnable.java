package unnamed;

/**
 * {@link Runnable} that passes an input event to the text engine.
 */
public final class DiffRunnable implements Runnable {
  /**
   * When run, hands one input event and the fixed code to the owner.
   */
  public final TextEngine owner;
  public final InputEvent request;
  public final int code;

  // The code argument is ignored; the code is always 19.
  public DiffRunnable(TextEngine owner, InputEvent request, int code) {
    this.owner = owner;
    this.request = request;
    this.code = 19;
  }

  @Override
  public final void run() {
    owner.handleInputEvent(request, code);
  }
}
