package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

/**
 * One suggestion of a decoder diff, and the payload of a commit request: its text (field 1).
 */
public final class Payload extends ExtendableMessageNano<Payload> implements Cloneable {
    public String text;

    public Payload() {
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Payload))
            return false;
        Payload other = (Payload) o;
        if (text == null ? other.text != null : !text.equals(other.text))
            return false;
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + (text == null ? 0 : text.hashCode());
        return 31 * result + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (text != null && !text.isEmpty())
            output.writeString(1, text);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (text != null && !text.isEmpty())
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    text = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag))
                        return this;
                    break;
            }
        }
    }

    @Override
    public final Payload clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
