package unnamed;

/**
 * Notifies pending input.
 */
final class PendingInputRunnable implements Runnable {
  /** The {@link InputMethodHost} owning this {@link PendingInputRunnable}. */
  public final InputMethodHost owner;

  PendingInputRunnable(InputMethodHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Object input;
    // Taking and resetting the input under the lock hands each pending input over once. It is
    // handled outside the lock.
    synchronized (owner.lock) {
      input = owner.pendingInput;
      owner.pendingInput = InputMethodHost.NO_INPUT;
    }
    owner.handlePendingInput(input);
  }
}
