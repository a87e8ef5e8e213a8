package unnamed;

import com.google.protobuf.nano.InternalNano;

/**
 * Header sub-message of the event and pair messages.
 */
public final class Header extends OpaqueMessageNano<Header> {
    private static volatile Header[] emptyArray;

    public static Header[] emptyArray() {
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new Header[0];
            }
        return emptyArray;
    }
}
