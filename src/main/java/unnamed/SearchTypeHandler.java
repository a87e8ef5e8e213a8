/*
 * Empty class marked as an EventSource; it declares no members of its own.
 */
package unnamed;

public class SearchTypeHandler implements EventSource {
}
