/*
 * Wraps a fixed KeyInfo array; EMPTY is one shared zero-length set, and builder() returns a new
 * KeyArrayBuilder.
 */
package unnamed;

public final class KeySet {

    public static final KeySet EMPTY = new KeySet( new KeyInfo[0] );
    public final KeyInfo[] keys;

    KeySet(KeyInfo[] keys) {
        this.keys = keys;
    }

    public static KeyArrayBuilder builder() {
        return new KeyArrayBuilder();
    }

}
