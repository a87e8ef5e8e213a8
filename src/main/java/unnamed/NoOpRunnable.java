package unnamed;

/**
 * A {@code Runnable} implementation which does nothing.
 */
public final class NoOpRunnable implements Runnable {
  @Override
  public final void run() {}
}
