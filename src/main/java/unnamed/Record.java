package unnamed;

import com.google.protobuf.nano.InternalNano;

/**
 * Record sub-message of RecordListMessage (its field 1, repeated). Its callers read no field of
 * it, so it only carries what it is given through its unknown fields.
 */
public final class Record extends OpaqueMessageNano<Record> {
    private static volatile Record[] emptyArray;

    public static Record[] emptyArray() {
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new Record[0];
            }
        return emptyArray;
    }
}
