/*
 * Converts one entry between its public fields and the nano protobuf wire format. writeTo emits
 * each set field in ascending field-number order and then hands off to the superclass, which
 * appends any unknown fields kept from an earlier parse. computeSerializedSize walks the same
 * fields in the same order. mergeFrom reads tags until end of input or an end-group tag and
 * dispatches on the full tag value. Any unrecognised tag or enum value is stored as an unknown
 * field, so it survives a parse-then-write round trip.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
/**
 * MessageNano with one enum, five string and three int64 fields, numbered 1 to 9 on the wire. A field
 * is skipped when it is null or at its default (UNKNOWN, empty string, zero). writeTo and
 * computeSerializedSize must apply the same tests, or the computed size will not match the bytes
 * written.
 */
public final class ProfileEntry extends ExtendableMessageNano<ProfileEntry> {

    /**
     * Field 4, read under tag 34, which is (4 << 3) | 2 for a length-delimited value.
     */
    public String detail = "";

    /**
     * Field 8, read under tag 64 as a varint.
     */
    public long updatedAt = 0;

    /**
     * Field 1, read under tag 8; UNKNOWN is the value that is left off the wire.
     */
    public ResourceInfo.FileType type = ResourceInfo.FileType.UNKNOWN;

    /**
     * Field 9, read under tag 72 as a varint.
     */
    public long expiresAt = 0;

    public String label = "";

    public String value = "";

    public long createdAt = 0;

    /**
     * Field 2, read under tag 18, which is (2 << 3) | 2.
     */
    public String key = "";

    public String source = "";

    /**
     * A cachedSize of -1 marks the size as not yet computed, and a null unknownFieldData means no
     * unknown fields are held yet.
     */
    public ProfileEntry() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null type and UNKNOWN are treated alike and both are omitted, so a reader of the bytes
        // sees the default in either case.
        if (this.type != null && this.type != ResourceInfo.FileType.UNKNOWN) {
            output.writeInt32(1, this.type.getNumber());
        }
        if (this.key != null && !this.key.equals("")) {
            output.writeString(2, this.key);
        }
        if (this.value != null && !this.value.equals("")) {
            output.writeString(3, this.value);
        }
        if (this.detail != null && !this.detail.equals("")) {
            output.writeString(4, this.detail);
        }
        if (this.label != null && !this.label.equals("")) {
            output.writeString(5, this.label);
        }
        if (this.source != null && !this.source.equals("")) {
            output.writeString(6, this.source);
        }
        // The int64 values go out as varints, so a negative timestamp is sign-extended and always
        // costs ten bytes plus the tag.
        if (this.createdAt != 0) {
            output.writeInt64(7, this.createdAt);
        }
        if (this.updatedAt != 0) {
            output.writeInt64(8, this.updatedAt);
        }
        if (this.expiresAt != 0) {
            output.writeInt64(9, this.expiresAt);
        }
        // Unknown fields are written after all the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starting from the superclass size counts the unknown fields that super.writeTo appends.
        int size = super.computeSerializedSize();
        if (this.type != null && this.type != ResourceInfo.FileType.UNKNOWN) {
            size +=
                    CodedOutputByteBufferNano.computeInt32Size(1, this.type.getNumber());
        }
        if (this.key != null && !this.key.equals("")) {
            size +=
                    CodedOutputByteBufferNano.computeStringSize(2, this.key);
        }
        if (this.value != null && !this.value.equals("")) {
            size +=
                    CodedOutputByteBufferNano.computeStringSize(3, this.value);
        }
        if (this.detail != null && !this.detail.equals("")) {
            size +=
                    CodedOutputByteBufferNano.computeStringSize(4, this.detail);
        }
        if (this.label != null && !this.label.equals("")) {
            size +=
                    CodedOutputByteBufferNano.computeStringSize(5, this.label);
        }
        if (this.source != null && !this.source.equals("")) {
            size +=
                    CodedOutputByteBufferNano.computeStringSize(6, this.source);
        }
        if (this.createdAt != 0) {
            size +=
                    CodedOutputByteBufferNano.computeInt64Size(7, this.createdAt);
        }
        if (this.updatedAt != 0) {
            size +=
                    CodedOutputByteBufferNano.computeInt64Size(8, this.updatedAt);
        }
        if (this.expiresAt != 0) {
            size +=
                    CodedOutputByteBufferNano.computeInt64Size(9, this.expiresAt);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        try {
            readLoop:
            while (true) {
                // A tag packs (field << 3) | wireType; for example 56 is field 7 as a varint, and
                // 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // storeUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // The position before the enum is saved so that an unrecognised value can
                        // be re-read and kept as an unknown field.
                        int oldLimit = input.getPosition();
                        int rawValue = input.readInt32();
                        // Only raw values 0 to 22 are passed to forNumber; any other value,
                        // including negatives, takes the default branch.
                        switch (rawValue) {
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
                            {
                                this.type = ResourceInfo.FileType.forNumber(rawValue);
                                break;
                            }
                            default: {
                                // Unrecognized enum values are kept as unknown fields.
                                input.rewindToPosition(oldLimit);
                                this.storeUnknownField(input, tag);
                                break;
                            }
                        }
                        break;
                    }
                    case 18: {
                        this.key = input.readString();
                        break;
                    }
                    case 26: {
                        this.value = input.readString();
                        break;
                    }
                    case 34: {
                        this.detail = input.readString();
                        break;
                    }
                    case 42: {
                        this.label = input.readString();
                        break;
                    }
                    case 50: {
                        this.source = input.readString();
                        break;
                    }
                    // The varint is decoded inline. For example, the bytes 0xAC 0x02 give 0x2C |
                    // (0x02 << 7) = 44 + 256 = 300. The loop allows shifts 0 to 63, ten bytes in
                    // all, and an eleventh continuation byte throws.
                    case 56: {
                        // Base-128 varint, at most ten bytes.
                        long result = 0;
                        for (int shift = 0; shift < 64; shift += 7) {
                            byte rawByte = input.readRawByte();
                            // The cast to long must come before the shift, or shifts of 32 and
                            // above would wrap within an int. At shift 63 only the lowest payload
                            // bit survives.
                            result |= (long) (rawByte & 0x7f) << shift;
                            if ((rawByte & 0x80) == 0) {
                                this.createdAt = result;
                                // Continuing the labelled loop moves straight on to the next tag
                                // once the last byte, with its high bit clear, has been read.
                                continue readLoop;
                            }
                        }
                        throw new InvalidProtocolBufferNanoException("malformed varint");
                    }
                    case 64: {
                        long result = 0;
                        for (int shift = 0; shift < 64; shift += 7) {
                            byte rawByte = input.readRawByte();
                            result |= (long) (rawByte & 0x7f) << shift;
                            if ((rawByte & 0x80) == 0) {
                                this.updatedAt = result;
                                continue readLoop;
                            }
                        }
                        throw new InvalidProtocolBufferNanoException("malformed varint");
                    }
                    case 72: {
                        long result = 0;
                        for (int shift = 0; shift < 64; shift += 7) {
                            byte rawByte = input.readRawByte();
                            result |= (long) (rawByte & 0x7f) << shift;
                            if ((rawByte & 0x80) == 0) {
                                this.expiresAt = result;
                                continue readLoop;
                            }
                        }
                        throw new InvalidProtocolBufferNanoException("malformed varint");
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves with its original type, so callers still see
            // IOException and InvalidProtocolBufferNanoException as thrown by the input.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime. The RuntimeException return type
        // lets the caller write "throw rethrow(...)" so the compiler sees that the block ends.
        throw (T) thrown;
    }
}
