/*
 * A protobuf-nano message whose only field, field 1, is a repeated list of nested ParameterGroup
 * messages, each holding Sections that in turn hold Items. writeTo emits one field-1 record per
 * non-null group, computeSerializedSize sums the same records, and mergeFrom appends parsed groups
 * after any already present. clone copies the groups and everything under them, so the copy shares
 * no nested message with the source.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ParameterList extends ExtendableMessageNano implements Cloneable {
    /**
     * Starts as ParameterGroup's shared empty array, so a new list writes no group records.
     */
    public ParameterGroup[] groups = ParameterGroup.emptyArray();

    public ParameterList() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    private ParameterList cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            ParameterList copied = (ParameterList) super.clone();
            if (this.groups != null && this.groups.length > 0) {
                copied.groups = new ParameterGroup[this.groups.length];
                for (int i = 0; i < this.groups.length; i++) {
                    if (this.groups[i] != null) {
                        // Each group's clone in turn clones its sections and their items, so the
                        // whole tree is copied; null slots stay null.
                        copied.groups[i] = this.groups[i].clone();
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
        if (!(o instanceof ParameterList)) {
            return false;
        }
        ParameterList other = (ParameterList) o;
        // Groups are compared one by one through ParameterGroup.equals.
        if (!InternalNano.equals(this.groups, other.groups)) {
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
        // The same 31-multiplier chain as equals covers; null and empty unknown data both add 0.
        int result = (((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.groups)) * 31;
        return result + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                ParameterGroup element = this.groups[i];
                // Null slots are skipped, so they leave no trace in the output.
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
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                ParameterGroup element = this.groups[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the length prefix and the group's own
                    // size, matching what writeMessage emits.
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
                    // tag-10 records directly after it, leaving the input just past the first tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
                    if (this.groups == null) {
                        i = 0;
                    } else {
                        i = this.groups.length;
                    }
                    // Groups already present are kept ahead of the new ones; 1 existing and a run
                    // of 2 give a 3-slot array.
                    ParameterGroup[] newArray = new ParameterGroup[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.groups, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ParameterGroup();
                        codedInputStream.readMessage(newArray[i]);
                        // Every group but the last is followed by another tag 10, consumed here;
                        // the final group leaves the next tag for the outer loop.
                        codedInputStream.readTag();
                        i++;
                    }
                    newArray[i] = new ParameterGroup();
                    codedInputStream.readMessage(newArray[i]);
                    this.groups = newArray;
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
    public ParameterList clone() {
        return cloneMessage();
    }
}
