// Stand-in for Play services' clearcut client builder: no clearcut client is connected here.
package unnamed;

public final class ClientConnectionBuilder extends ClientBuilder<ClearcutClient, ApiOptions> {
}
