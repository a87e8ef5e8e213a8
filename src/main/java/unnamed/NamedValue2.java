/*
 * Holds a label string (field 1) and a 64-bit timestamp (field 2) as a protobuf nano message.
 * writeTo and computeSerializedSize both skip an empty label and a zero timestamp. mergeFrom reads
 * them back, decoding the timestamp varint by hand and keeping unknown tags in unknownFieldData.
 * Any exception thrown while parsing is rethrown as is through sneakyThrow. clone is a plain
 * super.clone(), because the String is immutable and the long is copied by value.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class NamedValue2 extends ExtendableMessageNano implements Cloneable {
    public String label;
    public long timestamp;

    public NamedValue2() {
        label = "";
        timestamp = 0L;
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final NamedValue2 deepCopy() {
        NamedValue2 copy;
        try {
            copy = (NamedValue2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof NamedValue2))
            return false;
        NamedValue2 other = (NamedValue2) o;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        if (timestamp != other.timestamp)
            return false;
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (label == null ? 0 : label.hashCode());
        // Folds the long into an int the way Long.hashCode does. >>> binds tighter than ^, so 1L
        // << 32, for example, gives (1L << 32) ^ 1, which casts to 1.
        result = prime * result + (int) (timestamp ^ timestamp >>> 32);
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (label != null && !label.equals(""))
            output.writeString(1, label);
        // writeInt64 writes a varint, so a negative timestamp takes 10 bytes.
        if (timestamp != 0L)
            output.writeInt64(2, timestamp);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (label != null && !label.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, label);
        if (timestamp != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        try {
            int tag;
            readLoop:
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag))
                            return this;
                        break;
                    }
                    case 10: {
                        label = input.readString();
                        break;
                    }
                    case 16: {
                        // varint: 7 bits per byte, high bit set while more bytes follow
                        long value = 0L;
                        // Each byte adds its low 7 bits at the current shift. For example, bytes
                        // 0xAC 0x02 give 0x2C + (0x02 << 7) = 44 + 256 = 300. Shifts 0 to 63 allow
                        // 10 bytes; if all 10 have the high bit set, the loop ends and the method
                        // throws.
                        for (int shift = 0; shift < 64; shift += 7) {
                            byte rawByte = input.readRawByte();
                            value |= (long) (rawByte & 0x7f) << shift;
                            if ((rawByte & 0x80) == 0) {
                                timestamp = value;
                                // continue readLoop skips the throw below and goes on to read the
                                // next tag.
                                continue readLoop;
                            }
                        }
                        throw new InvalidProtocolBufferNanoException("malformed varint");
                    }
                }
            }
        } catch (Throwable thrown) {
            // Putting throw before the call tells the compiler this path ends; sneakyThrow itself
            // always throws.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final NamedValue2 clone() {
        return deepCopy();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged,
        // with no wrapping.
        throw (T) thrown;
    }
}
