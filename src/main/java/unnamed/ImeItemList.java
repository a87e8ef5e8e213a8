/*
 * Holds a list of ImeItem messages and converts it to and from the protobuf nano wire format,
 * storing each item under field 1. writeTo and computeSerializedSize walk the array in the same
 * order and skip the same nulls, so the computed size matches the written bytes. mergeFrom appends
 * decoded items after any already present, and unrecognized fields are kept by the base class and
 * written back after the items.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ImeItemList extends ExtendableMessageNano<ImeItemList> {
    public ImeItem[] items;

    public ImeItemList() {
        // Starts with an empty array instead of null, and a cachedSize of -1 marks the size as not
        // yet computed.
        this.items = ImeItem.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    @Override
    public final void writeTo(final CodedOutputByteBufferNano codedOutputStream) throws IOException {
        // Null entries are skipped, so an array holding nulls writes fewer items than its length
        // and reads back shorter.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final ImeItem imeItem = this.items[i];
                if (imeItem != null) {
                    codedOutputStream.writeMessage(1, imeItem);
                }
            }
        }
        super.writeTo(codedOutputStream);
    }
    
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                final ImeItem imeItem = this.items[i];
                if (imeItem != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, imeItem);
                }
            }
        }
        return computeSerializedSize;
    }
    
    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    // Tag 10 is field 1 with the length-delimited wire type; the helper counts
                    // this and the directly following entries with the same tag, so a run of n
                    // items grows the array once to oldLength + n.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
                    final int oldLength = (this.items == null) ? 0 : this.items.length;
                    final ImeItem[] items = new ImeItem[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.items, 0, items, 0, oldLength);
                    }
                    int i = oldLength;
                    // All but the last item are followed by reading the next tag, already known to
                    // be 10; the tag after the last item is left for the outer loop.
                    while (i < items.length - 1) {
                        codedInputStream.readMessage(items[i] = new ImeItem());
                        codedInputStream.readTag();
                        ++i;
                    }
                    codedInputStream.readMessage(items[i] = new ImeItem());
                    this.items = items;
                    continue;
                }
            }
            if (!super.storeUnknownField(codedInputStream, tag)) {
                break;
            }
        }
        return this;
    }
}
