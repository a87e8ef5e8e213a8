package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Layout configuration sub-message of {@link KeyboardLayoutParams} (field 21). Its callers read no
 * field of it, so it only carries what it is given through its unknown fields.
 */
public final class KeyboardLayoutConfig extends ExtendableMessageNano<KeyboardLayoutConfig>
        implements Cloneable {

    public KeyboardLayoutConfig() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof KeyboardLayoutConfig))
            return false;
        KeyboardLayoutConfig other = (KeyboardLayoutConfig) o;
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
    public final KeyboardLayoutConfig clone() {
        try {
            return (KeyboardLayoutConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
