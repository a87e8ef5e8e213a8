package unnamed;

/** A kind of event that the metrics front reports and the metrics processors handle. */
public interface LoggableEvent {
}
