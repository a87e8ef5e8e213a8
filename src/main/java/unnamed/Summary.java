/*
 * Serializes and parses a protobuf message with two strings, name in field 1 and description in
 * field 2, and a SummaryDetails in field 3. The strings use the nano string calls. details is
 * embedded as the bytes of its toByteArray output, sized with CodedOutputStream.computeMessageSize
 * and read back by the parser of SummaryDetails.DEFAULT_INSTANCE.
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

public final class Summary extends ExtendableMessageNano<Summary> {
    public String name = "";
    public String description = "";
    /**
     * Null means field 3 is absent, and nothing is written for it.
     */
    public SummaryDetails details = null;

    public Summary() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty and null strings are skipped, so a default name or description costs no bytes and
        // parses back as the empty default.
        if (this.name != null && !this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.description != null && !this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (this.details != null) {
            output.writeBytes(3, this.details.toByteArray());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.name != null && !this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.description != null && !this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        // The same null check as in writeTo keeps the computed size equal to the bytes written.
        if (this.details != null) {
            return size + CodedOutputStream.computeMessageSize(3, this.details);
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
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.description = input.readString();
                    break;
                // Tag 26 is field 3, length-delimited (3 << 3 | 2). A second occurrence replaces
                // details with a newly parsed object rather than merging into it.
                case 26:
                    this.details = SummaryDetails.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                default:
                    // Unknown tags are stored and later written back by super.writeTo. A false
                    // result stops parsing.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
