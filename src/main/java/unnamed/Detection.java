/*
 * Holds one protobuf-nano message and converts it to and from the wire format. The message has a
 * repeated BigramStats field (field 1), two floats (fields 2 and 4) and a flag (field 3). writeTo
 * and computeSerializedSize must skip the same default-valued fields so that the computed size
 * matches the bytes written. mergeFrom reads those field numbers back and keeps every other field
 * as unknown data, which equals, hashCode and serialization all carry along. BigramStats entries
 * are encoded with the full protobuf library's parser and size helpers, not the nano ones.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Detection extends ExtendableMessageNano implements Cloneable {
    /**
     * Zero-length array built lazily by emptyArray. The field is volatile so that the
     * double-checked lock in emptyArray publishes it fully to other threads.
     */
    public static volatile Detection[] cachedEmptyArray;
    /**
     * Starts empty so that the loops in writeTo and computeSerializedSize do nothing for a fresh
     * message.
     */
    public BigramStats[] items = new BigramStats[0];
    public float weight = 0.0f;
    public boolean flagged = false;
    public float threshold = 0.0f;

    /**
     * Returns the same zero-length array on every call, so callers can use it as a default without
     * allocating. The second null check inside the lock stops two threads that both saw null from
     * each creating an array.
     */
    public static Detection[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Detection[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public Detection() {
        this.unknownFieldData = null;
        // A negative cached size means the serialized size has not been computed yet, so the next
        // size request runs computeSerializedSize.
        this.cachedSize = -1;
    }

    /**
     * Starts from a field-by-field copy and then gives the copy its own items array, so replacing
     * a slot in one message leaves the other alone. The BigramStats objects in the slots are the
     * same instances in both messages.
     */
    private final Detection cloneMessage() {
        Detection copy;
        try {
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            copy = (Detection) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A null or empty items array stays shared with the original, which is harmless for a
        // zero-length array.
        if (!(this.items == null || this.items.length <= 0)) {
            copy.items = new BigramStats[this.items.length];
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    copy.items[i] = this.items[i];
                }
            }
        }
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Detection)) {
            return false;
        }
        Detection detection = (Detection) obj;
        // Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ. This
        // matches how writeTo decides whether a float is written.
        if (!InternalNano.equals(this.items, detection.items) || Float.floatToIntBits(this.weight) != Float.floatToIntBits(detection.weight) || this.flagged != detection.flagged || Float.floatToIntBits(this.threshold) != Float.floatToIntBits(detection.threshold)) {
            return false;
        }
        // Null and empty unknown-field data count as the same, so a message that parsed no unknown
        // fields equals a freshly built one.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(detection.unknownFieldData);
        }
        if (detection.unknownFieldData == null || detection.unknownFieldData.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Folds the class name, items, weight, flagged and threshold in that order with the
        // multiply-by-31 scheme. Booleans map to 1231 or 1237 as Boolean.hashCode does, which
        // keeps the result consistent with equals.
        int hashCode = (((((((InternalNano.hashCode(this.items) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + Float.floatToIntBits(this.weight)) * 31) + (this.flagged ? 1231 : 1237)) * 31) + Float.floatToIntBits(this.threshold)) * 31;
        // Unknown fields contribute only when non-empty, mirroring equals.
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        // Each non-null entry is written as a length-delimited field 1. Null slots are skipped, so
        // a reader sees fewer entries than the array length.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                BigramStats bigramStats = this.items[i];
                if (bigramStats != null) {
                    codedOutputStream.writeBytes(1, bigramStats.toByteArray());
                }
            }
        }
        // Fields equal to their default are omitted. Because the test uses bit patterns, a weight
        // of -0.0f is still written.
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(2, this.weight);
        }
        if (this.flagged) {
            codedOutputStream.writeBool(3, this.flagged);
        }
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(4, this.threshold);
        }
        // Unknown fields kept by mergeFrom are appended after the known ones.
        super.writeTo(codedOutputStream);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, then adds each known field under
        // exactly the condition writeTo uses.
        int computeSize = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            int size = computeSize;
            for (int i = 0; i < this.items.length; i++) {
                BigramStats bigramStats = this.items[i];
                if (bigramStats != null) {
                    // Counts tag, length prefix and message bytes, the same total writeTo produces
                    // by writing toByteArray as a bytes field.
                    size += CodedOutputStream.computeMessageSize(1, bigramStats);
                }
            }
            computeSize = size;
        }
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0f)) {
            // A float costs its tag plus four fixed bytes; the flag below costs its tag plus one
            // byte when true.
            computeSize += CodedOutputByteBufferNano.computeTagSize(2) + 4;
        }
        if (this.flagged) {
            computeSize += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
            return computeSize + (CodedOutputByteBufferNano.computeTagSize(4) + 4);
        }
        return computeSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            // Each tag packs field number times 8 plus wire type. 10 is field 1 length-delimited,
            // 21 and 37 are fields 2 and 4 as 32-bit fixed, and 24 is field 3 as a varint. Tag 0
            // means the input is exhausted.
            int readTag = codedInputStream.readTag();
            switch (readTag) {
                case 0:
                    break;
                case 10: {
                    // Counts this tag and the identical tags right after it so the array grows
                    // only once. Example: with 2 existing items and a run of 3 entries, the new
                    // array has 5 slots. Slots 0-1 are copied, and the loop fills slots 2 and 3,
                    // reading the next tag after each. The final read fills slot 4 without
                    // consuming another tag.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
                    int i = this.items == null ? 0 : this.items.length;
                    BigramStats[] array = new BigramStats[(i + repeatedFieldArrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, array, 0, i);
                    }
                    while (i < array.length - 1) {
                        array[i] = BigramStats.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                        codedInputStream.readTag();
                        i++;
                    }
                    array[i] = BigramStats.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    this.items = array;
                    continue;
                }
                case 21:
                    // Reinterprets four little-endian bytes as an IEEE float, the inverse of
                    // writeFloat.
                    this.weight = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 24:
                    this.flagged = codedInputStream.readBool();
                    continue;
                case 37:
                    this.threshold = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                default:
                    // Unrecognised fields are kept for re-serialization. A false result ends
                    // parsing, as tag 0 does.
                    if (!super.storeUnknownField(codedInputStream, readTag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final Detection clone() {
        return cloneMessage();
    }
}
