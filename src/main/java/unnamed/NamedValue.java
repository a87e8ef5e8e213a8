/*
 * Holds a name string, an optional nested RuleProperties and a label string, read and written in
 * the protobuf nano wire format as fields 1, 2 and 3. Empty strings and a null nested message are
 * left out when writing. mergeFrom replaces the strings and merges into the nested message, and
 * clone copies only the nested message, since strings are immutable. getEmptyArray supplies one
 * shared zero-length array that Container uses as a default.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class NamedValue extends ExtendableMessageNano implements Cloneable {

    /** Field 1: name */
    public String name;

    /** Field 2: options */
    public RuleProperties options;

    /** Field 3: label */
    public String label;

    /**
     * volatile makes sure a thread that reads a non-null value also sees the fully built array
     * under the double-checked lock below.
     */
    public static volatile NamedValue[] emptyArray;

    /**
     * The first check avoids taking the lock once the array exists, and the second check inside
     * the lock stops two threads from each creating one. Every caller gets the same zero-length
     * instance, which has no contents that could change.
     */
    public static NamedValue[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new NamedValue[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Empty strings and a null options are the defaults that writeTo skips, so a new instance
     * writes nothing of its own.
     */
    public NamedValue() {
        this.name = "";
        this.options = null;
        this.label = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * After the shallow super.clone(), only options needs its own copy; the string fields can be
     * shared.
     */
    private final NamedValue deepCopy() {
        try {
            NamedValue clone = (NamedValue) super.clone();
            if (options != null) {
                clone.options = options.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null or empty strings and a null options are omitted. computeSerializedSize() skips the same cases so the
        // size matches.
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (options != null) {
            output.writeMessage(2, options);
        }
        if (label != null && !label.equals("")) {
            output.writeString(3, label);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (options != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, options);
        }
        if (label != null && !label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, label);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // 10, 18 and 26 are fields 1, 2 and 3, each length-delimited; 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                case 10:
                    // A later occurrence of the field overwrites an earlier one, and the same
                    // holds for label.
                    this.name = input.readString();
                    continue;
                case 18:
                    // Repeated occurrences of field 2, or a parse into an instance that already
                    // has options, merge into the existing nested message rather than replacing
                    // it.
                    if (this.options == null) {
                        this.options = new RuleProperties();
                    }
                    input.readMessage(this.options);
                    continue;
                case 26:
                    this.label = input.readString();
                    continue;
            }
        }
    }

    @Override
    public final NamedValue clone() {
        return deepCopy();
    }
}
