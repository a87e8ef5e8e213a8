package unnamed;

/**
 * How a periodical task run ended: done, or done and to be scheduled again.
 */
public enum TaskResult2 {
    FINISHED,
    FINISHED_NEED_RESCHEDULE
}
