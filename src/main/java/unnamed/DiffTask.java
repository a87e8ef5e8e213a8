package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Task used for processing a ClientDiff change from the client. Also used for signaling that the
 * processing is complete.
 */
public final class DiffTask implements Runnable {
  public final TextEngine owner; // External instance holding state
  public final ClientDiff diff; // Raw information about what editor did.
  public final int type; // Operation type
  public final Details state; // Input state to update
  public final long timestamp; // Timestamp corr. to ClientDiff
  public AtomicBoolean done; // Execution of task has completed

  DiffTask(TextEngine owner, ClientDiff diff, int type, Details state, long timestamp) {
    this.owner = owner;
    this.diff = diff;
    this.type = type;
    this.state = state;
    this.timestamp = timestamp;
    done = new AtomicBoolean(false);
  }

  @Override
  public final void run() {
    // Processing and the follow-up refresh run as one step under the shared lock.
    synchronized (SyncLock.LOCK) {
      boolean flush = owner.processDiff(diff, type, state, timestamp);
      // Refreshes only when processDiff returns true: type 27 refreshes state, type 11 refreshes
      // candidates, and other types refresh nothing.
      if (flush && type == 27) {
        owner.refreshState(false);
      }
      if (flush && type == 11) {
        owner.refreshCandidates(false);
      }
      // Set under the lock after any refresh. If processDiff throws, it stays false.
      done.set(true);
    }
  }
}
