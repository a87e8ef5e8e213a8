package unnamed;

/** Thrown when a scheduler could not schedule the work. */
public final class SchedulerException extends Exception {
    public SchedulerException(String message, Throwable cause) {
        super(message, cause);
    }
}
