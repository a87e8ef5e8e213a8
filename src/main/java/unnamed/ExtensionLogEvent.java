package unnamed;

/** A kind of duration that is timed and reported to the metrics, such as a call or a decode. */
public interface ExtensionLogEvent {
}
