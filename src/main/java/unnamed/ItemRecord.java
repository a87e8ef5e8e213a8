/*
 * Serializes and parses a protobuf message with a string label in field 1 and three
 * FloatHyperMessage values in fields 2, 3 and 4. Each sub-message is carried as length-delimited
 * bytes: writeTo embeds its toByteArray output, computeSerializedSize sizes it with
 * CodedOutputStream.computeMessageSize, and mergeFrom parses it with the parser of
 * FloatHyperMessage.DEFAULT_INSTANCE.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ItemRecord extends ExtendableMessageNano<ItemRecord> {
    public String label = "";
    /**
     * Null means absent. Each of the three sub-message fields is written only when it is set.
     */
    public FloatHyperMessage first = null;
    public FloatHyperMessage second = null;
    public FloatHyperMessage third = null;

    public ItemRecord() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.label != null && !this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (this.first != null) {
            output.writeBytes(2, this.first.toByteArray());
        }
        if (this.second != null) {
            output.writeBytes(3, this.second.toByteArray());
        }
        if (this.third != null) {
            output.writeBytes(4, this.third.toByteArray());
        }
        // Unknown fields kept from parsing are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.label != null && !this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.first != null) {
            size += CodedOutputStream.computeMessageSize(2, this.first);
        }
        if (this.second != null) {
            size += CodedOutputStream.computeMessageSize(3, this.second);
        }
        // The last field's size is added in the return; the total is the same as accumulating it
        // in size.
        if (this.third != null) {
            return size + CodedOutputStream.computeMessageSize(4, this.third);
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
                // Each tag is the field number shifted left three bits plus wire type 2, so 10,
                // 18, 26 and 34 are fields 1 to 4.
                case 10:
                    this.label = input.readString();
                    break;
                case 18:
                    // A repeated occurrence of a field replaces the earlier sub-message instead of
                    // merging into it, because each parse builds a new object.
                    this.first = FloatHyperMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 26:
                    this.second = FloatHyperMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 34:
                    this.third = FloatHyperMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                default:
                    // Unknown tags are stored. A false result stops parsing and returns this.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
