/*
 * Wraps one optional Header message as field 1 of a protobuf nano message. writeTo and
 * computeSerializedSize both skip a null header. mergeFrom reads tag 10 into the header and keeps
 * other tags in unknownFieldData. clone, equals and hashCode each take the header and that unknown
 * data into account.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ContainerMessage extends ExtendableMessageNano implements Cloneable {
    public Header header = null;

    public ContainerMessage() {
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so it is worked out on first request.
        cachedSize = -1;
    }

    private final ContainerMessage deepCopy() {
        ContainerMessage copy;
        try {
            // The class implements Cloneable, so this can only fail if that changes; hence the
            // AssertionError.
            copy = (ContainerMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // The header is replaced by header.clone() rather than keeping the reference that
        // super.clone() copied.
        if (header != null)
            copy.header = header.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ContainerMessage))
            return false;
        ContainerMessage other = (ContainerMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        // Null and empty unknownFieldData are treated as equal, and hashCode gives both 0.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. A null header adds 0, as do null or empty unknown data.
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // The known field is written first; super.writeTo then appends any stored unknown fields.
        if (header != null)
            output.writeMessage(1, header);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 (10 >> 3) with wire type 2 (10 & 7), length-delimited. Tag 0 marks
            // end of input, and a false result from storeUnknownField also ends the merge.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag))
                        return this;
                    break;
                }
                case 10: {
                    // An existing header is reused, so a second field 1 in the input merges into
                    // the first.
                    if (header == null)
                        header = new Header();
                    input.readMessage(header);
                    break;
                }
            }
        }
    }

    @Override
    public final ContainerMessage clone() {
        return deepCopy();
    }
}
