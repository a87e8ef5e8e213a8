/*
 * A protobuf-nano message with one repeated field, field 1, of nested Item messages, plus unknown
 * fields kept by the base class. writeTo and computeSerializedSize walk the same non-null items in
 * order, so the cached size matches the output. mergeFrom appends parsed items to the current
 * array instead of replacing it, and clone copies each item so the copy can be changed on its own.
 * ParameterGroup holds arrays of Sections and takes its default from emptyArray.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Section extends ExtendableMessageNano implements Cloneable {
    /**
     * One zero-length array shared by every caller of emptyArray.
     */
    public static volatile Section[] _emptyArray;
    public Item[] items = Item.emptyArray();

    /**
     * Double-checked under InternalNano's shared lock; once set, the volatile read lets later
     * calls return without locking.
     */
    public static Section[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Section[0];
                }
            }
        }
        return _emptyArray;
    }

    public Section() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    private Section cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            Section copied = (Section) super.clone();
            // Copies each Item through its own clone; null slots stay null, and a zero-length
            // array keeps the shared reference since it holds nothing to change.
            if (this.items != null && this.items.length > 0) {
                copied.items = new Item[this.items.length];
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        copied.items[i] = this.items[i].clone();
                    }
                }
            }
            return copied;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof Section)) {
            return false;
        }
        Section other = (Section) o;
        // Items are compared one by one through Item.equals, so Items with the same mode and
        // enabled flag and matching unknown data count as equal.
        if (!InternalNano.equals(this.items, other.items)) {
            return false;
        }
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (!(other.unknownFieldData == null || other.unknownFieldData.isEmpty())) {
                equal = false;
            }
        } else {
            equal = this.unknownFieldData.equals(other.unknownFieldData);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int result = (((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.items)) * 31;
        // The same 31-multiplier chain used by the other messages; null and empty unknown data
        // both add 0.
        return result + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                // Null slots are skipped, so they produce no field-1 record.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the item's own
                    // size, matching writeMessage.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            switch (tag) {
                case 10:
                    int i;
                    // Tag 10 is field 1, length-delimited; the count covers this record and any
                    // tag-10 records directly after it, so 1 existing item and a run of 2 give a
                    // 3-slot array with the old item at slot 0.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
                    if (this.items == null) {
                        i = 0;
                    } else {
                        i = this.items.length;
                    }
                    Item[] newArray = new Item[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Item();
                        codedInputStream.readMessage(newArray[i]);
                        // Consumes the tag of the next item in the run; it is skipped for the last
                        // item.
                        codedInputStream.readTag();
                        i++;
                    }
                    // The last item is read without taking a tag, leaving the following tag for
                    // the outer loop.
                    newArray[i] = new Item();
                    codedInputStream.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                case 0:
                    return this;
                default:
                    // Unrecognized tags are kept as unknown data; a false return ends this
                    // message.
                    if (!super.storeUnknownField(codedInputStream, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public Section clone() {
        return cloneMessage();
    }
}
