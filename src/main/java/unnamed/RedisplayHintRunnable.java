package unnamed;

// Moves the hint to the end of the animation, then repositions it after a delay.
final class RedisplayHintRunnable implements Runnable {
  public final AccessPointHintController controller;

  RedisplayHintRunnable(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void run() {
    AccessPointHintController c = controller;
    c.moveHint(1,
        c.secondPointUpdater.end[0],
        c.secondPointUpdater.end[1]);
    // Repositioning measures the views again, so each cycle follows the current layout.
    c.hintView.postDelayed(c.hintPositionRunnable, 1500L);
  }
}
