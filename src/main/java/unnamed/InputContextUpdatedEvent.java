package unnamed;

/** Posted when the text around the cursor changed or became unknown; read TextSnapshot for it. */
public final class InputContextUpdatedEvent implements EventSource {
}
