package unnamed;

import com.google.protobuf.nano.InternalNano;

/**
 * Entry sub-message of EntryBundleMessage (its field 1, repeated). Its callers read no field of
 * it, so it only carries what it is given through its unknown fields.
 */
public final class Entry extends OpaqueMessageNano<Entry> {
    private static volatile Entry[] emptyArray;

    public static Entry[] emptyArray() {
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new Entry[0];
            }
        return emptyArray;
    }
}
