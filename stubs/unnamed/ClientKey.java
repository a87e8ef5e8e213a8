// Stand-in for Play services' client key: tells one API's client apart from another's.
package unnamed;

public final class ClientKey<C> {

    public ClientKey(byte unused) {
    }
}
