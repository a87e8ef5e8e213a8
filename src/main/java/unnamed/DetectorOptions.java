/*
 * Holds a protobuf-nano options message of 24 fields and converts it to and from the wire format.
 * The fields are a nested Region, scalar floats, ints and booleans, repeated Detection messages
 * and two repeated int lists. Several floats start at non-zero values: scale 1; minSize, maxSize
 * and radius 8; lowerBound 5; upperBound 6; limit positive infinity. writeTo omits each field
 * whose value equals its initial value, so a reader that builds a fresh object gets the same
 * defaults back. computeSerializedSize must skip exactly the fields writeTo skips, mergeFrom reads
 * them back by tag, and clone, equals and hashCode cover the same fields plus any unknown-field
 * data.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class DetectorOptions extends ExtendableMessageNano implements Cloneable {
    /**
     * Nested message written as field 2, where null means absent. mergeFrom creates it on first
     * sight and merges later occurrences into the same object.
     */
    public Region roi = null;
    public float scale = 1.0f;
    public float minSize = 8.0f;
    public float maxSize = 8.0f;
    public float lowerBound = 5.0f;
    public float upperBound = 6.0f;
    /**
     * Stays off the wire while it remains positive infinity; any other value, including NaN, is
     * written as field 8.
     */
    public float limit = Float.POSITIVE_INFINITY;
    public float originX = 0.0f;
    public float originY = 0.0f;
    public float skewX = 0.0f;
    public float skewY = 0.0f;
    public float tilt = 0.0f;
    public float radius = 8.0f;
    /**
     * Default instances share this zero-length array, and mergeFrom replaces it with a new array
     * instead of growing it.
     */
    public Detection[] sublayers = Detection.emptyArray();
    /**
     * Both int lists start as the library's shared empty array and are grown by copying into a new
     * array when parsed.
     */
    public int[] labelIds = WireFormatNano.EMPTY_INT_ARRAY;
    public boolean enabled = false;
    public float opacity = 0.0f;
    public int[] tagIds = WireFormatNano.EMPTY_INT_ARRAY;
    /**
     * mode and kind are written as int32 varints only when non-zero.
     */
    public int mode = 0;
    public float spread = 0.0f;
    public float gain = 0.0f;
    public int kind = 0;
    public boolean visible = false;
    public float strength = 0.0f;

    public DetectorOptions() {
        this.unknownFieldData = null;
        // A negative cached size marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Deep-copies the mutable parts: roi and every sublayer are cloned, and both int arrays are
     * copied. Changing the copy therefore leaves the original untouched; primitive fields come
     * over through the field-by-field super.clone.
     */
    private final DetectorOptions cloneMessage() {
        DetectorOptions copy;
        try {
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            copy = (DetectorOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (this.roi != null) {
            copy.roi = this.roi.clone();
        }
        // Null or empty arrays stay shared, since a zero-length array has nothing to change.
        if (!(this.sublayers == null || this.sublayers.length <= 0)) {
            copy.sublayers = new Detection[this.sublayers.length];
            for (int i = 0; i < this.sublayers.length; i++) {
                if (this.sublayers[i] != null) {
                    // Null slots stay null in the copy.
                    copy.sublayers[i] = this.sublayers[i].clone();
                }
            }
        }
        if (!(this.labelIds == null || this.labelIds.length <= 0)) {
            copy.labelIds = this.labelIds.clone();
        }
        if (!(this.tagIds == null || this.tagIds.length <= 0)) {
            copy.tagIds = this.tagIds.clone();
        }
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetectorOptions)) {
            return false;
        }
        DetectorOptions detectorOptions = (DetectorOptions) obj;
        // A null roi equals only another null roi; otherwise Region.equals decides.
        if (this.roi == null) {
            if (detectorOptions.roi != null) {
                return false;
            }
        } else if (!this.roi.equals(detectorOptions.roi)) {
            return false;
        }
        // Every float is compared by bit pattern, so NaN matches NaN and 0.0f differs from -0.0f.
        // Arrays are compared element by element through InternalNano.
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(detectorOptions.scale) || Float.floatToIntBits(this.minSize) != Float.floatToIntBits(detectorOptions.minSize) || Float.floatToIntBits(this.maxSize) != Float.floatToIntBits(detectorOptions.maxSize) || Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(detectorOptions.lowerBound) || Float.floatToIntBits(this.upperBound) != Float.floatToIntBits(detectorOptions.upperBound) || Float.floatToIntBits(this.limit) != Float.floatToIntBits(detectorOptions.limit) || Float.floatToIntBits(this.originX) != Float.floatToIntBits(detectorOptions.originX) || Float.floatToIntBits(this.originY) != Float.floatToIntBits(detectorOptions.originY) || Float.floatToIntBits(this.skewX) != Float.floatToIntBits(detectorOptions.skewX) || Float.floatToIntBits(this.skewY) != Float.floatToIntBits(detectorOptions.skewY) || Float.floatToIntBits(this.tilt) != Float.floatToIntBits(detectorOptions.tilt) || Float.floatToIntBits(this.radius) != Float.floatToIntBits(detectorOptions.radius) || !InternalNano.equals(this.sublayers, detectorOptions.sublayers) || !InternalNano.equals(this.labelIds, detectorOptions.labelIds) || this.enabled != detectorOptions.enabled || Float.floatToIntBits(this.opacity) != Float.floatToIntBits(detectorOptions.opacity) || !InternalNano.equals(this.tagIds, detectorOptions.tagIds) || this.mode != detectorOptions.mode || Float.floatToIntBits(this.spread) != Float.floatToIntBits(detectorOptions.spread) || Float.floatToIntBits(this.gain) != Float.floatToIntBits(detectorOptions.gain) || this.kind != detectorOptions.kind || this.visible != detectorOptions.visible || Float.floatToIntBits(this.strength) != Float.floatToIntBits(detectorOptions.strength)) {
            return false;
        }
        // Null and empty unknown-field data count as equal, so a parsed message with no unknown
        // fields matches a freshly built one.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(detectorOptions.unknownFieldData);
        }
        if (detectorOptions.unknownFieldData == null || detectorOptions.unknownFieldData.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Seeds the hash from the class name. Each field is then folded in with multiply-by-31, in
        // the order equals checks them, so equal objects hash alike.
        int base = getClass().getName().hashCode() + 527;
        int hashCode = ((((((((((((((((this.roi == null ? 0 : this.roi.hashCode()) + base * 31) * 31
                + Float.floatToIntBits(this.scale)) * 31 + Float.floatToIntBits(this.minSize)) * 31
                + Float.floatToIntBits(this.maxSize)) * 31 + Float.floatToIntBits(this.lowerBound)) * 31
                + Float.floatToIntBits(this.upperBound)) * 31 + Float.floatToIntBits(this.limit)) * 31
                + Float.floatToIntBits(this.originX)) * 31 + Float.floatToIntBits(this.originY)) * 31
                + Float.floatToIntBits(this.skewX)) * 31 + Float.floatToIntBits(this.skewY)) * 31
                + Float.floatToIntBits(this.tilt)) * 31 + Float.floatToIntBits(this.radius)) * 31
                + InternalNano.hashCode(this.sublayers)) * 31 + InternalNano.hashCode(this.labelIds)) * 31;
        // Continues from the first partial hash with the remaining fields. Booleans map to 1231 or
        // 1237, and ints are added as they are.
        hashCode = ((((((((((this.enabled ? 1231 : 1237) + hashCode) * 31 + Float.floatToIntBits(this.opacity)) * 31
                + InternalNano.hashCode(this.tagIds)) * 31 + this.mode) * 31 + Float.floatToIntBits(this.spread)) * 31
                + Float.floatToIntBits(this.gain)) * 31 + this.kind) * 31 + (this.visible ? 1231 : 1237)) * 31
                + Float.floatToIntBits(this.strength)) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
        int i = 0;
        // Fields go out in ascending field-number order, each skipped while it equals its initial
        // value. A default-constructed object therefore serializes to nothing but its unknown
        // fields.
        if (this.roi != null) {
            codedOutputStream.writeMessage(2, this.roi);
        }
        // Non-zero defaults are compared bitwise, so scale is written for any value whose bits
        // differ from 1.0f, such as 2.0f or -1.0f.
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(1.0f)) {
            codedOutputStream.writeFloat(3, this.scale);
        }
        if (Float.floatToIntBits(this.minSize) != Float.floatToIntBits(8.0f)) {
            codedOutputStream.writeFloat(4, this.minSize);
        }
        if (Float.floatToIntBits(this.maxSize) != Float.floatToIntBits(8.0f)) {
            codedOutputStream.writeFloat(5, this.maxSize);
        }
        if (Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(5.0f)) {
            codedOutputStream.writeFloat(6, this.lowerBound);
        }
        if (Float.floatToIntBits(this.upperBound) != Float.floatToIntBits(6.0f)) {
            codedOutputStream.writeFloat(7, this.upperBound);
        }
        if (Float.floatToIntBits(this.limit) != Float.floatToIntBits(Float.POSITIVE_INFINITY)) {
            codedOutputStream.writeFloat(8, this.limit);
        }
        if (Float.floatToIntBits(this.originX) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(10, this.originX);
        }
        if (Float.floatToIntBits(this.originY) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(11, this.originY);
        }
        if (Float.floatToIntBits(this.skewX) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(12, this.skewX);
        }
        if (Float.floatToIntBits(this.skewY) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(13, this.skewY);
        }
        if (Float.floatToIntBits(this.tilt) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(14, this.tilt);
        }
        if (Float.floatToIntBits(this.radius) != Float.floatToIntBits(8.0f)) {
            codedOutputStream.writeFloat(15, this.radius);
        }
        // Each non-null sublayer becomes its own length-delimited field 16 entry; null slots are
        // dropped.
        if (this.sublayers != null && this.sublayers.length > 0) {
            for (int j = 0; j < this.sublayers.length; j++) {
                Detection detection = this.sublayers[j];
                if (detection != null) {
                    codedOutputStream.writeMessage(16, detection);
                }
            }
        }
        // Label ids are written unpacked, one tag-17 varint per element, though mergeFrom also
        // accepts the packed form.
        if (this.labelIds != null && this.labelIds.length > 0) {
            for (int j = 0; j < this.labelIds.length; j++) {
                codedOutputStream.writeInt32(17, this.labelIds[j]);
            }
        }
        if (this.enabled) {
            codedOutputStream.writeBool(18, this.enabled);
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(19, this.opacity);
        }
        // Uses the same unpacked form as labelIds, with the counter declared at the top of the
        // method.
        if (this.tagIds != null && this.tagIds.length > 0) {
            while (i < this.tagIds.length) {
                codedOutputStream.writeInt32(20, this.tagIds[i]);
                i++;
            }
        }
        // Int fields are omitted at zero. A negative value takes ten bytes as an int32 varint.
        if (this.mode != 0) {
            codedOutputStream.writeInt32(21, this.mode);
        }
        if (Float.floatToIntBits(this.spread) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(22, this.spread);
        }
        if (Float.floatToIntBits(this.gain) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(23, this.gain);
        }
        if (this.kind != 0) {
            codedOutputStream.writeInt32(24, this.kind);
        }
        if (this.visible) {
            codedOutputStream.writeBool(25, this.visible);
        }
        if (Float.floatToIntBits(this.strength) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(26, this.strength);
        }
        // Unknown fields kept by mergeFrom are appended after all known fields.
        super.writeTo(codedOutputStream);
    }

    @Override
    protected final int computeSerializedSize() {
        // Begins with the unknown fields' size and adds each known field under the same condition
        // writeTo uses. A mismatch would make the cached size disagree with the bytes actually
        // produced.
        int computeMessageSize = super.computeSerializedSize();
        if (this.roi != null) {
            // computeMessageSize counts the tag, the length prefix and roi's own serialized size.
            computeMessageSize += CodedOutputByteBufferNano.computeMessageSize(2, this.roi);
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(1.0f)) {
            // Each float costs its tag plus four fixed bytes. Tags for fields up to 15 take one
            // byte; from field 16 on they take two.
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(3) + 4;
        }
        if (Float.floatToIntBits(this.minSize) != Float.floatToIntBits(8.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(4) + 4;
        }
        if (Float.floatToIntBits(this.maxSize) != Float.floatToIntBits(8.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(5) + 4;
        }
        if (Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(5.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(6) + 4;
        }
        if (Float.floatToIntBits(this.upperBound) != Float.floatToIntBits(6.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(7) + 4;
        }
        if (Float.floatToIntBits(this.limit) != Float.floatToIntBits(Float.POSITIVE_INFINITY)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(8) + 4;
        }
        if (Float.floatToIntBits(this.originX) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(10) + 4;
        }
        if (Float.floatToIntBits(this.originY) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(11) + 4;
        }
        if (Float.floatToIntBits(this.skewX) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(12) + 4;
        }
        if (Float.floatToIntBits(this.skewY) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(13) + 4;
        }
        if (Float.floatToIntBits(this.tilt) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(14) + 4;
        }
        if (Float.floatToIntBits(this.radius) != Float.floatToIntBits(8.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(15) + 4;
        }
        if (this.sublayers != null && this.sublayers.length > 0) {
            for (int i = 0; i < this.sublayers.length; i++) {
                Detection detection = this.sublayers[i];
                if (detection != null) {
                    // Each entry adds its tag, length prefix and the Detection's own size,
                    // matching one writeMessage call per non-null slot.
                    computeMessageSize += CodedOutputByteBufferNano.computeMessageSize(16, detection);
                }
            }
        }
        if (this.labelIds != null && this.labelIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.labelIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.labelIds[i]);
            }
            // Adds a two-byte tag per element, because field 17's tag, 136, needs two varint
            // bytes. Example: labelIds {1, 300} costs 1 + 2 data bytes plus 2 * 2 tag bytes, 7 in
            // total.
            computeMessageSize = (dataSize + computeMessageSize) + (this.labelIds.length * 2);
        }
        if (this.enabled) {
            // A true boolean costs its tag plus one byte.
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(18) + 1;
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(19) + 4;
        }
        if (this.tagIds != null && this.tagIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.tagIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.tagIds[i]);
            }
            // Field 20's tag, 160, also takes two bytes, hence two extra bytes per element.
            computeMessageSize = (dataSize + computeMessageSize) + (this.tagIds.length * 2);
        }
        if (this.mode != 0) {
            // computeInt32Size includes both the tag and the varint length of the value.
            computeMessageSize += CodedOutputByteBufferNano.computeInt32Size(21, this.mode);
        }
        if (Float.floatToIntBits(this.spread) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(22) + 4;
        }
        if (Float.floatToIntBits(this.gain) != Float.floatToIntBits(0.0f)) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(23) + 4;
        }
        if (this.kind != 0) {
            computeMessageSize += CodedOutputByteBufferNano.computeInt32Size(24, this.kind);
        }
        if (this.visible) {
            computeMessageSize += CodedOutputByteBufferNano.computeTagSize(25) + 1;
        }
        if (Float.floatToIntBits(this.strength) != Float.floatToIntBits(0.0f)) {
            return computeMessageSize + (CodedOutputByteBufferNano.computeTagSize(26) + 4);
        }
        return computeMessageSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            // Tags are field number times 8 plus wire type. Floats arrive as type 5 (29 is field
            // 3), roi and sublayers as type 2, and ints and booleans as type 0. Tag 0 marks the
            // end of input.
            int readTag = codedInputStream.readTag();
            switch (readTag) {
                case 0:
                    break;
                case 18:
                    // Reusing an existing roi makes a repeated field-2 entry merge into it rather
                    // than replace it.
                    if (this.roi == null) {
                        this.roi = new Region();
                    }
                    codedInputStream.readMessage(this.roi);
                    continue;
                case 29:
                    this.scale = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 37:
                    this.minSize = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 45:
                    this.maxSize = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 53:
                    this.lowerBound = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 61:
                    this.upperBound = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 69:
                    this.limit = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 85:
                    this.originX = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 93:
                    this.originY = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 101:
                    this.skewX = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 109:
                    this.skewY = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 117:
                    this.tilt = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 125:
                    this.radius = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 130: {
                    // Looks ahead to count the consecutive tag-130 entries so the array grows only
                    // once. New entries are appended after any sublayers already present.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 130);
                    int i = this.sublayers == null ? 0 : this.sublayers.length;
                    Detection[] array = new Detection[(i + repeatedFieldArrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.sublayers, 0, array, 0, i);
                    }
                    while (i < array.length - 1) {
                        array[i] = new Detection();
                        codedInputStream.readMessage(array[i]);
                        // Consumes the tag of the next entry in the run. The last entry is read
                        // outside the loop, which leaves the tag after the run for the outer
                        // readTag.
                        codedInputStream.readTag();
                        i++;
                    }
                    array[i] = new Detection();
                    codedInputStream.readMessage(array[i]);
                    this.sublayers = array;
                    continue;
                }
                case 136: {
                    // Tag 136 is the unpacked form of labelIds, one varint per tag, appended to
                    // what is already there.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 136);
                    int i = this.labelIds == null ? 0 : this.labelIds.length;
                    int[] array = new int[(i + repeatedFieldArrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.labelIds, 0, array, 0, i);
                    }
                    while (i < array.length - 1) {
                        array[i] = codedInputStream.readInt32();
                        codedInputStream.readTag();
                        i++;
                    }
                    array[i] = codedInputStream.readInt32();
                    this.labelIds = array;
                    continue;
                }
                case 138: {
                    // packed encoding: count the values first, then read them
                    int limit = codedInputStream.pushLimit(codedInputStream.readInt32());
                    int position = codedInputStream.getPosition();
                    int count = 0;
                    // Counting first lets the array be allocated at its final size. Example: a
                    // block holding the varints 1 and 300 is three bytes long and gives a count of
                    // 2. After rewinding, both values are appended to the existing labelIds.
                    while (codedInputStream.getBytesUntilLimit() > 0) {
                        codedInputStream.readInt32();
                        count++;
                    }
                    codedInputStream.rewindToPosition(position);
                    int i = this.labelIds == null ? 0 : this.labelIds.length;
                    int[] iArr2 = new int[(i + count)];
                    if (i != 0) {
                        System.arraycopy(this.labelIds, 0, iArr2, 0, i);
                    }
                    // Tags 136 and 138 both append, so a stream mixing packed and unpacked label
                    // ids keeps all of them in stream order.
                    while (i < iArr2.length) {
                        iArr2[i] = codedInputStream.readInt32();
                        i++;
                    }
                    this.labelIds = iArr2;
                    codedInputStream.popLimit(limit);
                    continue;
                }
                case 144:
                    this.enabled = codedInputStream.readBool();
                    continue;
                case 157:
                    this.opacity = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 160: {
                    // Tag 160 is the unpacked form of tagIds and appends exactly as tag 136 does
                    // for labelIds.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 160);
                    int i = this.tagIds == null ? 0 : this.tagIds.length;
                    int[] array = new int[(i + repeatedFieldArrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.tagIds, 0, array, 0, i);
                    }
                    while (i < array.length - 1) {
                        array[i] = codedInputStream.readInt32();
                        codedInputStream.readTag();
                        i++;
                    }
                    array[i] = codedInputStream.readInt32();
                    this.tagIds = array;
                    continue;
                }
                case 162: {
                    // packed encoding: count the values first, then read them
                    int limit = codedInputStream.pushLimit(codedInputStream.readInt32());
                    int position = codedInputStream.getPosition();
                    int count = 0;
                    while (codedInputStream.getBytesUntilLimit() > 0) {
                        codedInputStream.readInt32();
                        count++;
                    }
                    codedInputStream.rewindToPosition(position);
                    int i = this.tagIds == null ? 0 : this.tagIds.length;
                    int[] iArr2 = new int[(i + count)];
                    if (i != 0) {
                        System.arraycopy(this.tagIds, 0, iArr2, 0, i);
                    }
                    while (i < iArr2.length) {
                        iArr2[i] = codedInputStream.readInt32();
                        i++;
                    }
                    this.tagIds = iArr2;
                    codedInputStream.popLimit(limit);
                    continue;
                }
                case 168:
                    this.mode = codedInputStream.readInt32();
                    continue;
                case 181:
                    this.spread = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 189:
                    this.gain = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                case 192:
                    this.kind = codedInputStream.readInt32();
                    continue;
                case 200:
                    this.visible = codedInputStream.readBool();
                    continue;
                case 213:
                    this.strength = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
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
    public final DetectorOptions clone() {
        // Public entry point that returns the deep copy built by cloneMessage.
        return cloneMessage();
    }
}
