/*
 * Serializes and parses a protobuf message with an enum field 1, type, limited to 0 through 3, and
 * a string field 2, value. mergeFrom delegates to parseFields, which keeps out-of-range enum
 * numbers as unknown fields so the base writeTo writes them back unchanged. emptyArray hands out
 * one shared zero-length array.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ImeItem extends ExtendableMessageNano<ImeItem> {
    /**
     * Shared zero-length array, created lazily. It is volatile so that the double-checked lock in
     * emptyArray publishes the finished array to other threads.
     */
    public static volatile ImeItem[] cachedArray;
    public int type = 0;
    public String value = "";

    public static ImeItem[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new ImeItem[0];
                }
            }
        }
        return cachedArray;
    }

    public ImeItem() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Defaults (0, and an empty or null string) are left off the wire, matching the checks in
        // computeSerializedSize.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.value != null && !this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.value != null && !this.value.equals("")) {
            return CodedOutputByteBufferNano.computeStringSize(2, this.value) + size;
        }
        return size;
    }

    private final ImeItem parseFields(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). The position is saved before reading
                // so that an invalid number can be reread as raw bytes.
                case 8:
                    int position = input.getPosition();
                    try {
                        int enumValue = input.readInt32();
                        // Example: 2 is stored in type. 5 or -1 throws, the catch below takes it,
                        // and the varint is rewound and stored as an unknown field, which leaves
                        // type unchanged.
                        if (enumValue >= 0 && enumValue <= 3) {
                            this.type = enumValue;
                            break;
                        }
                        throw new IllegalArgumentException(new StringBuilder(46).append(enumValue).append(" is not a valid enum DictionaryType").toString());
                    } catch (IllegalArgumentException e) {
                        // Unknown enum value: rewind and keep it as an unknown field.
                        input.rewindToPosition(position);
                        storeUnknownField(input, tag);
                        break;
                    }
                // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                case 18:
                    this.value = input.readString();
                    break;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return parseFields(input);
    }
}
