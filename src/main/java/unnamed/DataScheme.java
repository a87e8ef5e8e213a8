package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A data scheme: the data files that make up one HMM engine's data, each enrolled under its id.
 */
public final class DataScheme extends MessageNano {
    public DataSchemeEntry[] entries = new DataSchemeEntry[0];

    public DataScheme() {
        this.cachedSize = -1;
    }

    public static DataScheme parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DataScheme(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (DataSchemeEntry entry : entries) {
            if (entry != null) {
                output.writeMessage(1, entry);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (DataSchemeEntry entry : entries) {
            if (entry != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }
        }
        return size;
    }

    @Override
    public DataScheme mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                DataSchemeEntry[] grown = new DataSchemeEntry[entries.length + count];
                System.arraycopy(entries, 0, grown, 0, entries.length);
                for (int i = entries.length; i < grown.length; i++) {
                    grown[i] = new DataSchemeEntry();
                    input.readMessage(grown[i]);
                    // The tag between repeated entries is read here; the last one ends the loop.
                    if (i < grown.length - 1) {
                        input.readTag();
                    }
                }
                entries = grown;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
