// Stand-in for Play services' client builder: makes the client of an API; no client is connected here.
package unnamed;

public abstract class ClientBuilder<C, O> {
}
