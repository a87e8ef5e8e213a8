/*
 * Holds two repeated nested messages, StyleRule entries as field 1 and NamedValue sections as
 * field 2, and reads and writes them in the protobuf nano wire format. writeTo and
 * computeSerializedSize walk both arrays with the same null-skipping rule. mergeFrom appends
 * parsed elements to whatever the arrays already hold, and clone copies each non-null element.
 * Unknown fields are kept by the base class, so they survive a parse followed by a re-write.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Container extends ExtendableMessageNano implements Cloneable {

    /** Field 1: entries */
    public StyleRule[] entries;

    /** Field 2: sections */
    public NamedValue[] sections;

    /**
     * Both arrays start as shared empty arrays, so a new container writes no bytes of its own; a
     * cachedSize of -1 marks the size as not yet computed.
     */
    public Container() {
        this.entries = StyleRule.getEmptyArray();
        this.sections = NamedValue.getEmptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * super.clone() copies field references only, so each non-empty array is replaced by a fresh
     * array of per-element clones and edits to the copy's elements do not reach the original. Null
     * slots stay null, and a null or empty array keeps the same reference.
     */
    private final Container deepCopy() {
        try {
            Container clone = (Container) super.clone();

            if (entries != null && entries.length > 0) {
                clone.entries = new StyleRule[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i] != null) {
                        clone.entries[i] = entries[i].clone();
                    }
                }
            }

            if (sections != null && sections.length > 0) {
                clone.sections = new NamedValue[sections.length];
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i] != null) {
                        clone.sections[i] = sections[i].clone();
                    }
                }
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; wrapping it
            // in an AssertionError lets clone() avoid declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null elements are skipped here and in computeSerializedSize(). Both must use the same rule, or the computed
        // size will not match the bytes written.
        if (entries != null && entries.length > 0) {
            for (StyleRule element : entries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (sections != null && sections.length > 0) {
            for (NamedValue element : sections) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of any unknown fields the base class kept while parsing.
        int size = super.computeSerializedSize();

        if (entries != null && entries.length > 0) {
            for (StyleRule element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }

        if (sections != null && sections.length > 0) {
            for (NamedValue element : sections) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // A tag is the field number times 8 plus the wire type: 10 is field 1 and 18 is field
            // 2, both length-delimited. Tag 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Stored unknown fields are written back by super.writeTo(). Here break
                    // returns to the loop for the next tag, and a false result, as at an end-group
                    // tag, stops parsing.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                case 10:
                    // Counts the run of consecutive field-1 records starting here, so the array
                    // grows once per run. For example, with 2 existing entries and 3 records in a
                    // row, newArray has length 5; the loop fills indices 2 and 3, and the read
                    // after the loop fills index 4.
                    int repeatedFieldIndex = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int fieldIndex = entries == null ? 0 : entries.length;
                    StyleRule[] newArray = new StyleRule[repeatedFieldIndex + fieldIndex];
                    if (fieldIndex != 0) {
                        System.arraycopy(entries, 0, newArray, 0, fieldIndex);
                    }
                    while (fieldIndex < newArray.length - 1) {
                        newArray[fieldIndex] = new StyleRule();
                        input.readMessage(newArray[fieldIndex]);
                        // Consumes the tag of the next record in the run. After the last element
                        // its following tag is left for the outer readTag().
                        input.readTag();
                        fieldIndex++;
                    }
                    newArray[fieldIndex] = new StyleRule();
                    input.readMessage(newArray[fieldIndex]);
                    // entries is assigned only after the whole run has parsed, so an exception
                    // partway through leaves the old array in place.
                    entries = newArray;
                    continue;
                case 18:
                    // Same append scheme as field 1, applied to sections.
                    int repeatedFieldIndex2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int fieldIndex2 = sections == null ? 0 : sections.length;
                    NamedValue[] newArray2 = new NamedValue[repeatedFieldIndex2 + fieldIndex2];
                    if (fieldIndex2 != 0) {
                        System.arraycopy(sections, 0, newArray2, 0, fieldIndex2);
                    }
                    while (fieldIndex2 < newArray2.length - 1) {
                        newArray2[fieldIndex2] = new NamedValue();
                        input.readMessage(newArray2[fieldIndex2]);
                        input.readTag();
                        fieldIndex2++;
                    }
                    newArray2[fieldIndex2] = new NamedValue();
                    input.readMessage(newArray2[fieldIndex2]);
                    sections = newArray2;
                    continue;
            }
        }
    }

    @Override
    public final Container clone() {
        return deepCopy();
    }
}
