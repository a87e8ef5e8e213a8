package unnamed;

/** Runnable that notifies about updated text candidates. */
final class FlushRunnable implements Runnable {

  public final TextEngine owner;

  FlushRunnable(TextEngine owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Each run sends one notification, so posting it twice notifies twice.
    owner.candidatesNotifier.notifyCandidatesUpdated();
  }
}
