/*
 * A protobuf-nano message of five optional fields: a FileType enum mode (field 1), a double factor
 * (2), a nested SamplingDetails message (3) and two ints, maxItems (4) and batchSize (5). writeTo
 * and computeSerializedSize skip any field equal to its declared default, so a field set to its
 * default looks on the wire the same as one never set. mergeFrom overwrites scalar fields, merges
 * into an existing details message and keeps unrecognized enum numbers and unknown tags as unknown
 * data. clone copies details, the only nested message, and relies on the base copy for the rest.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class SamplingOptions extends ExtendableMessageNano implements Cloneable {
    /**
     * A single zero-length array, created lazily by emptyArray; volatile so its publication is
     * seen by all threads.
     */
    public static volatile SamplingOptions[] _emptyArray;
    /**
     * These defaults are the values writeTo and computeSerializedSize compare against, so changing
     * one here means changing both methods to match.
     */
    public ResourceInfo.FileType mode = ResourceInfo.FileType.UNKNOWN;
    public double factor = 6.0d;
    public SamplingDetails details = null;
    public int maxItems = 10000;
    public int batchSize = 100;

    public static SamplingOptions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SamplingOptions[0];
                }
            }
        }
        return _emptyArray;
    }

    public SamplingOptions() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    private SamplingOptions cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            SamplingOptions copied = (SamplingOptions) super.clone();
            // details is the only nested message, so it alone gets its own clone; a null details
            // stays null.
            if (this.details != null) {
                copied.details = this.details.clone();
            }
            return copied;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof SamplingOptions)) {
            return false;
        }
        SamplingOptions other = (SamplingOptions) o;
        if (this.mode != other.mode) {
            return false;
        }
        // Comparing bits makes NaN equal to NaN and tells 0.0 from -0.0, which == would not.
        if (Double.doubleToLongBits(this.factor) != Double.doubleToLongBits(other.factor)) {
            return false;
        }
        // A null details equals only another null details.
        if (this.details == null) {
            if (other.details != null) {
                return false;
            }
        } else if (!this.details.equals(other.details)) {
            return false;
        }
        if (this.maxItems != other.maxItems) {
            return false;
        }
        if (this.batchSize != other.batchSize) {
            return false;
        }
        // A null unknownFieldData and an empty one count as the same, so either form on
        // either side keeps equality.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (!(other.unknownFieldData == null || other.unknownFieldData.isEmpty())) {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(other.unknownFieldData);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int result = (getClass().getName().hashCode() + 527) * 31;
        int result2 = this.mode == null ? 0 : this.mode.hashCode();
        long temp = Double.doubleToLongBits(this.factor);
        // The double is folded to an int by XORing its high and low 32 bits, as Double.hashCode
        // does; the other fields join the 31-multiplier chain in declaration order.
        result2 = (((((((((result2 + result) * 31) + ((int) (temp ^ (temp >>> 32)))) * 31) + (this.details == null ? 0 : this.details.hashCode())) * 31) + this.maxItems) * 31) + this.batchSize) * 31;
        return result2 + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // UNKNOWN and null both count as unset and write nothing.
        if (!(this.mode == ResourceInfo.FileType.UNKNOWN || this.mode == null)) {
            output.writeInt32(1, this.mode.getNumber());
        }
        // Only a factor whose bits differ from 6.0 is written, as a fixed 8-byte value.
        if (Double.doubleToLongBits(this.factor) != Double.doubleToLongBits(6.0d)) {
            output.writeDouble(2, this.factor);
        }
        // details is written whenever it is non-null, even if every field inside it holds a
        // default.
        if (this.details != null) {
            output.writeMessage(3, this.details);
        }
        if (this.maxItems != 10000) {
            output.writeInt32(4, this.maxItems);
        }
        if (this.batchSize != 100) {
            output.writeInt32(5, this.batchSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!(this.mode == ResourceInfo.FileType.UNKNOWN || this.mode == null)) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.getNumber());
        }
        if (Double.doubleToLongBits(this.factor) != Double.doubleToLongBits(6.0d)) {
            // A double always takes 8 bytes after its tag.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 8;
        }
        if (this.details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.details);
        }
        if (this.maxItems != 10000) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxItems);
        }
        if (this.batchSize != 100) {
            // Uses the same default checks as writeTo so the cached size matches the bytes
            // written.
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.batchSize);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Saves the position before the varint so an unrecognized enum number can be
                    // re-read as raw data.
                    int i = input.getPosition();
                    int value = input.readInt32();
                    // FileType numbers 0 through 22 are accepted; for example 30 is stored as an
                    // unknown field and mode keeps its earlier value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            this.mode = ResourceInfo.FileType.forNumber(value);
                            break;
                        default:
                            // Unrecognized enum value: rewind and keep it as an unknown field.
                            input.rewindToPosition(i);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 17:
                    // Tag 17 is field 2 with wire type 1: eight little-endian bytes reinterpreted
                    // as a double.
                    this.factor = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                case 26:
                    // Tag 26 is field 3, length-delimited; an existing details is merged into
                    // rather than replaced, so repeated field-3 records combine.
                    if (this.details == null) {
                        this.details = new SamplingDetails();
                    }
                    input.readMessage(this.details);
                    break;
                case 32:
                    // Tags 32 and 40 are fields 4 and 5 as varints; a later occurrence overwrites
                    // an earlier one.
                    this.maxItems = input.readInt32();
                    break;
                case 40:
                    this.batchSize = input.readInt32();
                    break;
                default:
                    // Unrecognized tags are kept as unknown data; a false return ends this
                    // message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public SamplingOptions clone() {
        return cloneMessage();
    }
}
