/*
 * A protobuf-nano message with repeated nested Section messages as field 1 and repeated strings as
 * field 2, plus unknown fields kept by the base class. writeTo emits each non-null element in
 * array order, and computeSerializedSize adds up exactly those bytes. mergeFrom appends to the
 * arrays already present instead of replacing them, so merging twice accumulates elements. clone
 * gives the copy its own arrays and its own Section objects, so either side can be changed without
 * affecting the other.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ParameterGroup extends ExtendableMessageNano implements Cloneable {
    /**
     * Built lazily by emptyArray; ParameterList uses it as the default for its groups field.
     */
    public static volatile ParameterGroup[] _emptyArray;
    /**
     * Both fields start as empty arrays rather than null, although every method below also accepts
     * null.
     */
    public Section[] sections = Section.emptyArray();
    public String[] names = WireFormatNano.EMPTY_STRING_ARRAY;

    public static ParameterGroup[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ParameterGroup[0];
                }
            }
        }
        return _emptyArray;
    }

    public ParameterGroup() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    private ParameterGroup cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            // Each Section is cloned in turn so nested items are not shared, and null slots stay
            // null; a null or zero-length array keeps the reference from the base copy.
            ParameterGroup copied = (ParameterGroup) super.clone();
            if (this.sections != null && this.sections.length > 0) {
                copied.sections = new Section[this.sections.length];
                for (int i = 0; i < this.sections.length; i++) {
                    if (this.sections[i] != null) {
                        copied.sections[i] = this.sections[i].clone();
                    }
                }
            }
            if (this.names == null || this.names.length <= 0) {
                return copied;
            }
            // Strings cannot change, so copying the array alone is enough to keep the copy's names
            // apart from the source's.
            copied.names = this.names.clone();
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
        if (!(o instanceof ParameterGroup)) {
            return false;
        }
        ParameterGroup other = (ParameterGroup) o;
        if (!InternalNano.equals(this.sections, other.sections)) {
            return false;
        }
        if (!InternalNano.equals(this.names, other.names)) {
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
        // Chains class name, sections and names with the 31 multiplier; null and empty unknown
        // data both add 0 so messages equal under equals hash alike.
        int result = (((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.sections)) * 31) + InternalNano.hashCode(this.names)) * 31;
        return result + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        // Each non-null section becomes its own field-1 record; null slots are dropped rather than
        // written empty.
        if (this.sections != null && this.sections.length > 0) {
            for (i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // Names go out as separate field-2 records, one per non-null string.
        if (this.names != null && this.names.length > 0) {
            for (String element : this.names) {
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int i;
        int size = super.computeSerializedSize();
        if (this.sections != null && this.sections.length > 0) {
            for (i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.names != null && this.names.length > 0) {
            // Counts only non-null names, matching what writeTo emits.
            int dataCount = 0;
            int dataSize = 0;
            for (String element : this.names) {
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each name costs its length-prefixed bytes plus one tag byte, since tag 18 fits in a
            // single byte; for names "ab" and "c" this gives (1+2) + (1+1) + 2 = 7.
            size = (size + dataSize) + (dataCount * 1);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            int tag = codedInputStream.readTag();
            int arrayLength;
            int i;
            switch (tag) {
                case 10:
                    // Tag 10 is field 1, length-delimited. The library counts this record plus
                    // every tag-10 record directly after it and returns the input to just past the
                    // first tag, so the array grows once per run.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
                    if (this.sections == null) {
                        i = 0;
                    } else {
                        i = this.sections.length;
                    }
                    // Existing entries stay at the front: 2 existing sections and a run of 3 give
                    // a 5-slot array with new sections in slots 2 to 4.
                    Section[] newSections = new Section[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.sections, 0, newSections, 0, i);
                    }
                    while (i < newSections.length - 1) {
                        newSections[i] = new Section();
                        codedInputStream.readMessage(newSections[i]);
                        // Consumes the tag of the next element in the run, which the count
                        // guarantees is another 10.
                        codedInputStream.readTag();
                        i++;
                    }
                    // The last element is read without taking a tag, leaving the following tag for
                    // the outer loop.
                    newSections[i] = new Section();
                    codedInputStream.readMessage(newSections[i]);
                    this.sections = newSections;
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited; names grow the same way, one string per
                    // record.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 18);
                    if (this.names == null) {
                        i = 0;
                    } else {
                        i = this.names.length;
                    }
                    String[] newNames = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.names, 0, newNames, 0, i);
                    }
                    while (i < newNames.length - 1) {
                        newNames[i] = codedInputStream.readString();
                        codedInputStream.readTag();
                        i++;
                    }
                    newNames[i] = codedInputStream.readString();
                    this.names = newNames;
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
    public ParameterGroup clone() {
        return cloneMessage();
    }
}
