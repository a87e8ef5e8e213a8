/*
 * Serializes and parses a protobuf message with a repeated field 1 of CharCubeMessage entries and
 * a varint count in field 2. Each non-null entry travels as length-delimited bytes: writeTo embeds
 * its toByteArray output, computeSerializedSize sizes it with
 * CodedOutputStream.computeMessageSize, and mergeFrom parses it with the parser of
 * CharCubeMessage.DEFAULT_INSTANCE.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class EntryList extends ExtendableMessageNano<EntryList> {
    /**
     * Starts empty. writeTo and computeSerializedSize skip a null array and null elements in the
     * same way, so the computed size matches the bytes written.
     */
    public FloatMatrixMessage.CharCubeMessage[] entries = new FloatMatrixMessage.CharCubeMessage[0];
    public int count = 0;

    public EntryList() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                FloatMatrixMessage.CharCubeMessage element = this.entries[i];
                if (element != null) {
                    output.writeBytes(1, element.toByteArray());
                }
            }
        }
        if (this.count != 0) {
            output.writeUInt32(2, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                FloatMatrixMessage.CharCubeMessage element = this.entries[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
        }
        if (this.count != 0) {
            return CodedOutputByteBufferNano.computeUInt32Size(2, this.count) + size;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2).
                case 10:
                    // Grow the array by the number of consecutive entries with this tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing entries are kept and new ones are appended. Example: 2 entries held
                    // plus a run of 3 tags gives 5 slots, with slots 0 and 1 copied.
                    int i = this.entries == null ? 0 : this.entries.length;
                    FloatMatrixMessage.CharCubeMessage[] newArray = new FloatMatrixMessage.CharCubeMessage[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the next
                    // tag 10 of the run. In the example, slots 2 and 3 are read here and slot 4
                    // below, which leaves the tag after the run for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = FloatMatrixMessage.CharCubeMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                        input.readTag();
                        i++;
                    }
                    newArray[i] = FloatMatrixMessage.CharCubeMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    this.entries = newArray;
                    break;
                // Tag 16 is field 2 as a varint (2 << 3 | 0).
                case 16:
                    this.count = input.readInt32();
                    break;
                default:
                    // Unknown tags are stored so they can be written back. A false result ends
                    // parsing.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
