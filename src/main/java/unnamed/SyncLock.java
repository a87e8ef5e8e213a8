package unnamed;

/**
 * The shared object to use for synchronized blocks.
 */
public final class SyncLock {
  /**
   * Cannot be instantiated.
   */
  private SyncLock() {}

  /**
   * The one shared monitor; DiffTask holds it while processing a diff.
   */
  public static final SyncLock LOCK = new SyncLock();
}
