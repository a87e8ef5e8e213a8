package unnamed;

/**
 * An action waiting for the soft keyboard view it was queued against.
 */
public interface QueuedAction {
    /** Drops the action without running it. */
    void release();
}
