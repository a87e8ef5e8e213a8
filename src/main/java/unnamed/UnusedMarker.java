/*
 * Declares an EventSource with no state, constructible only within its package.
 */
package unnamed;

public final class UnusedMarker implements EventSource {

    UnusedMarker() {}
}
