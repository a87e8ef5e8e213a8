/*
 * Joins an optional Header (field 1) and an optional Body (field 2), both nested messages, into
 * one protobuf nano message. writeTo and computeSerializedSize skip whichever part is null.
 * mergeFrom reads tags 10 and 18 into the two parts and keeps other tags in unknownFieldData.
 * clone, equals and hashCode cover both parts plus that unknown data.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class PairMessage extends ExtendableMessageNano implements Cloneable {
    public Header header = null;
    public Body body = null;

    public PairMessage() {
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    private final PairMessage deepCopy() {
        PairMessage copy;
        try {
            // super.clone() can only fail if Cloneable is removed; hence the AssertionError.
            copy = (PairMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // header and body are each replaced with their own clone() rather than keeping the
        // references that super.clone() copied.
        if (header != null)
            copy.header = header.clone();
        if (body != null)
            copy.body = body.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof PairMessage))
            return false;
        PairMessage other = (PairMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        if (body == null) {
            if (other.body != null)
                return false;
        } else if (!body.equals(other.body))
            return false;
        // Null and empty unknownFieldData compare equal, and hashCode gives both 0.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. A null part adds 0, so two messages that both lack a header can still
        // differ by body.
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result + (body == null ? 0 : body.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Both nested messages are written length-delimited, in field-number order; super.writeTo
        // then appends any stored unknown fields.
        if (header != null)
            output.writeMessage(1, header);
        if (body != null)
            output.writeMessage(2, body);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the unknown-field size computed in super, then adds exactly the fields that
        // writeTo writes.
        int size = super.computeSerializedSize();
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (body != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 and tag 18 is field 2, both wire type 2 (18 = 2 << 3 | 2). Tag 0
            // ends input, and default catches every other tag wherever it sits.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag))
                        return this;
                    break;
                }
                case 10: {
                    if (header == null)
                        header = new Header();
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // An existing body is reused, so a second field 2 merges into it.
                    if (body == null)
                        body = new Body();
                    input.readMessage(body);
                    break;
                }
            }
        }
    }

    @Override
    public final PairMessage clone() {
        return deepCopy();
    }
}
