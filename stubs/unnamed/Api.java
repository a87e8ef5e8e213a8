// Stand-in for Play services' API handle: its name, the builder of its client and the client's key.
package unnamed;

public final class Api<O extends ApiOptions> {
    public final String name;
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public <C> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
