/*
 * Pairs an optional Header message (field 1) with a boolean flag (field 2) in a protobuf nano
 * message. writeTo and computeSerializedSize both leave out a null header and a false flag, so
 * false costs no bytes and reads back as the false set by clear. mergeFrom fills the fields from
 * tags 10 and 16 and keeps other tags in unknownFieldData. clone, equals and hashCode cover the
 * header, the flag and that unknown data.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class FlaggedMessage extends ExtendableMessageNano implements Cloneable {
    public Header header;
    public boolean enabled;

    public FlaggedMessage() {
        clear();
    }

    /**
     * Resets every field to its default and returns this. The constructor uses it as well.
     */
    public final FlaggedMessage clear() {
        header = null;
        enabled = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    private final FlaggedMessage deepCopy() {
        FlaggedMessage copy;
        try {
            copy = (FlaggedMessage) super.clone();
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
        if (!(o instanceof FlaggedMessage))
            return false;
        FlaggedMessage other = (FlaggedMessage) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        if (enabled != other.enabled)
            return false;
        // Null and empty unknown data count as equal, matching the 0 that hashCode gives both.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (header != null)
            output.writeMessage(1, header);
        if (enabled)
            output.writeBool(2, enabled);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (enabled)
            size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag))
                        return this;
                    break;
                }
                case 10: {
                    // Reusing an existing header makes a repeated field 1 merge into it.
                    if (header == null)
                        header = new Header();
                    input.readMessage(header);
                    break;
                }
                case 16: {
                    // Tag 16 is field 2 as a varint; the last occurrence wins.
                    enabled = input.readBool();
                    break;
                }
            }
        }
    }

    @Override
    public final FlaggedMessage clone() {
        return deepCopy();
    }
}
