package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Record sub-message of RecordListMessage (its field 1, repeated). Its callers read no field of
 * it, so it only carries what it is given through its unknown fields.
 */
public final class Record extends ExtendableMessageNano<Record> implements Cloneable {
    private static volatile Record[] emptyArray;

    public Record() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public static Record[] emptyArray() {
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new Record[0];
            }
        return emptyArray;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Record))
            return false;
        Record other = (Record) o;
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        return 31 * (527 + getClass().getName().hashCode())
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag))
                return this;
        }
    }

    @Override
    public final Record clone() {
        try {
            return (Record) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
