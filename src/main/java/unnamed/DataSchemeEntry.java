package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One data file of a data scheme: the id it is enrolled under, its data type and its file name.
 */
public final class DataSchemeEntry extends MessageNano {
    public String id = "";
    public int type = 0;
    public String fileName = "";

    public DataSchemeEntry() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.isEmpty()) {
            output.writeString(1, id);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (!fileName.isEmpty()) {
            output.writeString(3, fileName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (!fileName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, fileName);
        }
        return size;
    }

    @Override
    public DataSchemeEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                case 26:
                    fileName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
