// Stand-in for Play services' clearcut client: never connected; events go to the local event store.
package unnamed;

public final class ClearcutClient {
}
