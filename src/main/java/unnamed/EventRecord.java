/*
 * Carries an event as a protobuf nano message: a Header, title and summary strings, a ShiftState
 * level, three int codes and a Details message, under field numbers 1 to 8. clear sets every field
 * to its default. writeTo and computeSerializedSize both skip fields holding their default, so
 * such a field costs no bytes and reads back as the value clear gave it. mergeFields decodes tags
 * into the fields; enum-like values it cannot accept are rewound and kept in unknownFieldData,
 * which super.writeTo writes out again. clone, equals and hashCode cover the same fields plus that
 * unknown data.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class EventRecord extends ExtendableMessageNano implements Cloneable {
    public Header header;
    public String title;
    public String summary;
    public ShiftState level;
    /**
     * status, parseError and count are plain ints. Only the parse path checks status and
     * parseError against allowed values; direct assignment does not.
     */
    public int status;
    public int parseError;
    public int count;
    public Details details;

    public EventRecord() {
        // The constructor relies on clear for every default, so any new field's default belongs
        // there.
        clear();
    }

    /**
     * Returns this so calls can be chained. Resetting cachedSize to -1 drops any size worked out
     * for the old contents.
     */
    public final EventRecord clear() {
        header = null;
        title = "";
        summary = "";
        level = ShiftState.SHIFT_NONE;
        status = 0;
        parseError = 0;
        count = 0;
        details = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    private final EventRecord deepCopy() {
        EventRecord copy;
        try {
            // The class implements Cloneable, so this can only fail if that changes.
            copy = (EventRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Both message fields are replaced with their own clones. title and summary keep the
        // references from super.clone(), since Strings are immutable.
        if (header != null)
            copy.header = header.clone();
        if (details != null)
            copy.details = details.clone();
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof EventRecord))
            return false;
        EventRecord other = (EventRecord) o;
        if (header == null) {
            if (other.header != null)
                return false;
        } else if (!header.equals(other.header))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (summary == null) {
            if (other.summary != null)
                return false;
        } else if (!summary.equals(other.summary))
            return false;
        // level is an enum, so comparing references is enough.
        if (level != other.level)
            return false;
        if (status != other.status)
            return false;
        if (parseError != other.parseError)
            return false;
        if (count != other.count)
            return false;
        if (details == null) {
            if (other.details != null)
                return false;
        } else if (!details.equals(other.details))
            return false;
        // A null unknownFieldData and one that isEmpty() count as equal. hashCode gives
        // both 0, so equal objects still hash alike.
        if (unknownFieldData == null || unknownFieldData.isEmpty())
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        return unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        final int prime = 31;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result + (title == null ? 0 : title.hashCode());
        result = prime * result + (summary == null ? 0 : summary.hashCode());
        result = prime * result + (level == null ? 0 : level.hashCode());
        // The int fields are added directly, in the same order as equals checks them.
        result = prime * result + status;
        result = prime * result + parseError;
        result = prime * result + count;
        result = prime * result + (details == null ? 0 : details.hashCode());
        result = prime * result
                + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0
                : unknownFieldData.hashCode());
        return result;
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, so status (field 8) comes last even though it
        // is declared earlier.
        if (header != null)
            output.writeMessage(1, header);
        // A null or empty string writes nothing and reads back as the "" set by clear.
        if (title != null && !title.equals(""))
            output.writeString(2, title);
        if (summary != null && !summary.equals(""))
            output.writeString(3, summary);
        if (level != ShiftState.SHIFT_NONE && level != null)
            output.writeInt32(4, level.getNumber());
        if (parseError != 0)
            output.writeInt32(5, parseError);
        if (count != 0)
            output.writeInt32(6, count);
        if (details != null)
            output.writeMessage(7, details);
        if (status != 0)
            output.writeInt32(8, status);
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Each test here must match its twin in writeTo, or the size kept in cachedSize would not
        // match the bytes written.
        int size = super.computeSerializedSize();
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (title != null && !title.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        if (summary != null && !summary.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(3, summary);
        if (level != ShiftState.SHIFT_NONE && level != null)
            size += CodedOutputByteBufferNano.computeInt32Size(4, level.getNumber());
        if (parseError != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(5, parseError);
        if (count != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(6, count);
        if (details != null)
            size += CodedOutputByteBufferNano.computeMessageSize(7, details);
        if (status != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        return size;
    }

    private final EventRecord mergeFields(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are field << 3 | wire type. Tags 10, 18, 26 and 58 are fields 1, 2, 3 and 7,
            // length-delimited. Tags 32, 40, 48 and 64 are fields 4, 5, 6 and 8, as varints.
            // Unmatched tags go to default, wherever it sits.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag))
                        return this;
                    break;
                }
                case 10: {
                    // header and details reuse an existing object, so a repeated field merges into
                    // it. Strings and count are simply overwritten by the last occurrence.
                    if (header == null)
                        header = new Header();
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    summary = input.readString();
                    break;
                }
                case 32: {
                    // Saving the position in unused lets an unlisted level such as 5 be rewound
                    // and stored whole as an unknown field 4, rather than lost.
                    int unused = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            level = ShiftState.forNumber(value);
                            break;
                        default:
                            input.rewindToPosition(unused);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                }
                case 40: {
                    int unused = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Only 0 to 3 are kept. A 4, for example, throws here; the catch rewinds
                        // to unused and stores the raw field 5, leaving parseError unchanged.
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(
                                    new StringBuilder(42)
                                            .append(value)
                                            .append(" is not a valid enum ParseError")
                                            .toString());
                        }
                        parseError = value;
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(unused);
                        storeUnknownField(input, tag);
                        break;
                    }
                }
                case 48: {
                    count = input.readInt32();
                    break;
                }
                case 58: {
                    if (details == null)
                        details = new Details();
                    input.readMessage(details);
                    break;
                }
                case 64: {
                    int unused = input.getPosition();
                    try {
                        // status is set only if StatusType.checkValue returns. If it throws
                        // IllegalArgumentException, the raw field 8 is rewound and kept as unknown
                        // data.
                        status = StatusType.checkValue(input.readInt32());
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(unused);
                        storeUnknownField(input, tag);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Delegates to mergeFields, which returns this same EventRecord.
        return mergeFields(input);
    }

    @Override
    public final EventRecord clone() {
        return deepCopy();
    }
}
