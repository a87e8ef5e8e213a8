package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One counter of a counters log: the hash of its name (1) and its buckets (2). */
public final class CounterSet extends MessageNano {
    public long nameHash;
    public CounterEntry[] entries = new CounterEntry[0];

    public CounterSet() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeInt64(1, nameHash);
        for (CounterEntry entry : entries) {
            output.writeMessage(2, entry);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = CodedOutputByteBufferNano.computeInt64Size(1, nameHash);
        for (CounterEntry entry : entries) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
        }
        return size;
    }

    @Override
    public CounterSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 8) {
                nameHash = input.readInt64();
            } else if (tag == 18) {
                CounterEntry entry = new CounterEntry();
                input.readMessage(entry);
                CounterEntry[] more = new CounterEntry[entries.length + 1];
                System.arraycopy(entries, 0, more, 0, entries.length);
                more[entries.length] = entry;
                entries = more;
            } else if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
