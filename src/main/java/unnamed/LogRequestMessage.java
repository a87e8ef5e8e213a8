package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The message that a flush of counters logs: when its window began (1), the key its samples were
 * recorded under (2) and the counters (3).
 */
public final class LogRequestMessage extends MessageNano {
    public long timestamp;
    public byte[] key = WireFormatNano.EMPTY_BYTES;
    public CounterSet[] counters = new CounterSet[0];

    public LogRequestMessage() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, timestamp);
        output.writeBytes(2, key);
        for (CounterSet counter : counters) {
            output.writeMessage(3, counter);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = CodedOutputByteBufferNano.computeInt64Size(1, timestamp)
                + CodedOutputByteBufferNano.computeBytesSize(2, key);
        for (CounterSet counter : counters) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, counter);
        }
        return size;
    }

    @Override
    public LogRequestMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 8) {
                timestamp = input.readInt64();
            } else if (tag == 18) {
                key = input.readBytes();
            } else if (tag == 26) {
                CounterSet counter = new CounterSet();
                input.readMessage(counter);
                CounterSet[] more = new CounterSet[counters.length + 1];
                System.arraycopy(counters, 0, more, 0, counters.length);
                more[counters.length] = counter;
                counters = more;
            } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
