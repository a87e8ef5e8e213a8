package unnamed;

/** An event posted on the EventBus. The last one of each class is kept for later listeners. */
public interface EventSource {
}
