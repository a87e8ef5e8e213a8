package unnamed;

/**
 * Represents an event that has no additional data
 */
public final class EmptyEvent implements EventSource {

	/**
	 * Package-private, so instances are created only within this package.
	 */
	EmptyEvent() {
	}
}
