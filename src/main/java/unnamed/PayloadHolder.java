/*
 * Serializes and parses a protobuf message whose only known field, field 1, is a nested
 * FakeKeyboardLayout handled through the nano writeMessage and readMessage calls. Other tags are
 * kept as unknown fields.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class PayloadHolder extends ExtendableMessageNano<PayloadHolder> {
    public FakeKeyboardLayout payload = null;

    public PayloadHolder() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.payload != null) {
            output.writeMessage(1, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.payload != null) {
            // Added only when payload is set, mirroring the null check in writeTo.
            return CodedOutputByteBufferNano.computeMessageSize(1, this.payload) + size;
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
                // Tag 10 is field 1, length-delimited. The existing payload is reused, so repeated
                // occurrences of field 1 merge into one object rather than replacing it.
                case 10:
                    if (this.payload == null) {
                        this.payload = new FakeKeyboardLayout();
                    }
                    input.readMessage(this.payload);
                    break;
                default:
                    // A false result ends parsing and returns what was read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
