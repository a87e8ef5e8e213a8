package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Header sub-message of the event and pair messages. Its callers read no field of it, so it only
 * carries what it is given through its unknown fields.
 */
public final class Header extends ExtendableMessageNano<Header> implements Cloneable {
    private static volatile Header[] emptyArray;

    public Header() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    public static Header[] emptyArray() {
        if (emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null)
                    emptyArray = new Header[0];
            }
        return emptyArray;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Header))
            return false;
        Header other = (Header) o;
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
    public final Header clone() {
        try {
            return (Header) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
