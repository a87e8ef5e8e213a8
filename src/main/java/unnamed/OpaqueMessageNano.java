package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * A nano sub-message whose callers read no field of it: it only carries what it is given through
 * its unknown fields. Two such messages are equal when they are of one type and carry the same.
 */
public abstract class OpaqueMessageNano<M extends OpaqueMessageNano<M>> extends ExtendableMessageNano<M>
        implements Cloneable {

    protected OpaqueMessageNano() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (o == null || o.getClass() != getClass())
            return false;
        OpaqueMessageNano<?> other = (OpaqueMessageNano<?>) o;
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
    @SuppressWarnings("unchecked")
    public final M clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
