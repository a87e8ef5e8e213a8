package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One bucket of a counter in a counters log: the bucket (1) and the sum recorded in it (2). */
public final class CounterEntry extends MessageNano {
    public long bucket;
    public long value;

    public CounterEntry() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, bucket);
        output.writeInt64(2, value);
    }

    @Override
    protected int computeSerializedSize() {
        return CodedOutputByteBufferNano.computeInt64Size(1, bucket)
                + CodedOutputByteBufferNano.computeInt64Size(2, value);
    }

    @Override
    public CounterEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 8) {
                bucket = input.readInt64();
            } else if (tag == 16) {
                value = input.readInt64();
            } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
