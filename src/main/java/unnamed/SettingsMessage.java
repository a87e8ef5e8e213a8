/*
 * Serializes a settings record in the protobuf nano wire format. It mixes scalar fields, repeated
 * strings and two repeated messages from the non-nano protobuf runtime, which are carried as
 * length-delimited bytes. writeTo and computeSerializedSize apply the same skip rules. parseFrom
 * builds a fresh instance from a byte array through mergeFrom, which overwrites scalars and
 * appends repeated values to the arrays already present.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

/**
 * Ten fields. Defaults (0, false, empty string, empty array) and null array slots are never
 * written.
 */
public final class SettingsMessage extends ExtendableMessageNano<SettingsMessage> {

    /** Field 1: mode */
    public int mode;

    /** Field 2: tags */
    public String[] tags;

    /** Field 3: rules */
    public ThemeProperties[] rules;

    /** Field 4: title */
    public String title;

    /** Field 5: groups */
    public LocalizedString[] groups;

    /** Field 6: enabled */
    public boolean enabled;

    /** Field 7: description */
    public String description;

    /** Field 8: required */
    public boolean required;

    /** Field 9: hidden */
    public boolean hidden;

    /** Field 10: keyBorder, the key border that the theme sets when hidden is true */
    public boolean keyBorder;

    /**
     * Each default is a value that writeTo skips, so a new instance has no field bytes of its own;
     * a cachedSize of -1 marks the size as not yet computed.
     */
    public SettingsMessage() {
        this.mode = 0;
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.rules = new ThemeProperties[0];
        this.title = "";
        this.groups = new LocalizedString[0];
        this.enabled = false;
        this.description = "";
        this.required = false;
        this.hidden = false;
        this.keyBorder = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Every condition here must mirror the one in computeSerializedSize(), so the computed size equals the bytes
        // written.
        if (mode != 0) {
            output.writeUInt32(1, mode);
        }
        if (tags != null && tags.length > 0) {
            for (String element : tags) {
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        if (rules != null && rules.length > 0) {
            for (ThemeProperties element : rules) {
                if (element != null) {
                    // Each rule is written as tag 3, a length prefix and the bytes from
                    // toByteArray(). This is the same layout that computeMessageSize(3, element)
                    // counts in computeSerializedSize().
                    output.writeBytes(3, element.toByteArray());
                }
            }
        }
        if (title != null && !title.equals("")) {
            output.writeString(4, title);
        }
        if (groups != null && groups.length > 0) {
            for (LocalizedString element : groups) {
                if (element != null) {
                    output.writeBytes(5, element.toByteArray());
                }
            }
        }
        if (enabled) {
            // Only true is written; false is the default, so an absent field 6 reads back as
            // false.
            output.writeBool(6, enabled);
        }
        if (description != null && !description.equals("")) {
            output.writeString(7, description);
        }
        if (required) {
            output.writeBool(8, required);
        }
        if (hidden) {
            output.writeBool(9, hidden);
        }
        if (keyBorder) {
            output.writeBool(10, keyBorder);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of any unknown fields the base class kept while parsing.
        int size = super.computeSerializedSize();
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, mode);
        }
        if (tags != null && tags.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (String element : tags) {
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each non-null string adds its length-prefixed bytes plus one byte for the tag,
            // because the field-2 tag fits in one byte. For example, tags {"ab", null, "c"} give
            // dataSize 3 + 2 = 5 and dataCount 2, so the size grows by 7.
            size = size + dataSize + (dataCount * 1);
        }
        if (rules != null && rules.length > 0) {
            for (ThemeProperties element : rules) {
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(3, element);
                }
            }
        }
        if (title != null && !title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, title);
        }
        if (groups != null && groups.length > 0) {
            for (LocalizedString element : groups) {
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(5, element);
                }
            }
        }
        if (enabled) {
            // A bool is a one-byte varint, so this adds the tag size plus 1; the tag for field 6
            // takes one byte, giving 2.
            size += CodedOutputByteBufferNano.computeTagSize(6) + 1;
        }
        if (description != null && !description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, description);
        }
        if (required) {
            size += CodedOutputByteBufferNano.computeTagSize(8) + 1;
        }
        if (hidden) {
            size += CodedOutputByteBufferNano.computeTagSize(9) + 1;
        }
        if (keyBorder) {
            size += CodedOutputByteBufferNano.computeTagSize(10) + 1;
        }
        return size;
    }

    /**
     * Parses all of data into a new instance. A null array throws at data.length before any
     * parsing starts.
     */
    public static SettingsMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SettingsMessage(), data, 0, data.length);
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint. 18,
            // 26, 34, 42 and 58 are fields 2, 3, 4, 5 and 7, length-delimited. 48, 64, 72 and 80
            // are the bool fields 6, 8, 9 and 10, and 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unrecognized fields are kept so that super.writeTo() writes them back. break
                    // goes on to the next tag, and a false result, as at an end-group tag, stops
                    // parsing.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                case 8:
                    // A later field 1 overwrites an earlier one, as happens for the other scalar
                    // and string cases.
                    this.mode = input.readInt32();
                    continue;
                case 18:
                    // Strings are appended after existing tags. input.readTag() reads the tag between
                    // them, and after the last string the outer loop reads the next one.
                    int repeatedFieldIndex = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int fieldIndex = tags == null ? 0 : tags.length;
                    // For example, with tags holding one string and three field-2 records in a
                    // row, newArray has length 4; the loop fills indices 1 and 2, and the read
                    // after it fills index 3.
                    String[] newArray = new String[repeatedFieldIndex + fieldIndex];
                    if (fieldIndex != 0) {
                        System.arraycopy(tags, 0, newArray, 0, fieldIndex);
                    }
                    while (fieldIndex < newArray.length - 1) {
                        newArray[fieldIndex] = input.readString();
                        input.readTag();
                        fieldIndex++;
                    }
                    newArray[fieldIndex] = input.readString();
                    tags = newArray;
                    continue;
                case 26:
                    // Each element is the value input.readMessage(...) returns when given the parser,
                    // instead of being read into a new instance as in Container.
                    int repeatedFieldIndex2 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int fieldIndex2 = rules == null ? 0 : rules.length;
                    ThemeProperties[] newArray2 = new ThemeProperties[repeatedFieldIndex2 + fieldIndex2];
                    if (fieldIndex2 != 0) {
                        System.arraycopy(rules, 0, newArray2, 0, fieldIndex2);
                    }
                    while (fieldIndex2 < newArray2.length - 1) {
                        // A parse error here leaves the method as an IOException. rules stays
                        // unchanged in that case, because the new array is assigned only after the
                        // whole run is read.
                        newArray2[fieldIndex2] = ThemeProperties.parser().parseFrom(input.readBytes());
                        input.readTag();
                        fieldIndex2++;
                    }
                    newArray2[fieldIndex2] = ThemeProperties.parser().parseFrom(input.readBytes());
                    rules = newArray2;
                    continue;
                case 34:
                    this.title = input.readString();
                    continue;
                case 42:
                    int repeatedFieldIndex3 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int fieldIndex3 = groups == null ? 0 : groups.length;
                    LocalizedString[] newArray3 = new LocalizedString[repeatedFieldIndex3 + fieldIndex3];
                    if (fieldIndex3 != 0) {
                        System.arraycopy(groups, 0, newArray3, 0, fieldIndex3);
                    }
                    while (fieldIndex3 < newArray3.length - 1) {
                        // Same append scheme as field 3, but parsed with the parser from
                        // LocalizedString's default instance.
                        newArray3[fieldIndex3] = LocalizedString.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                        input.readTag();
                        fieldIndex3++;
                    }
                    newArray3[fieldIndex3] = LocalizedString.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    groups = newArray3;
                    continue;
                case 48:
                    this.enabled = input.readBool();
                    continue;
                case 58:
                    this.description = input.readString();
                    continue;
                case 64:
                    this.required = input.readBool();
                    continue;
                case 72:
                    this.hidden = input.readBool();
                    continue;
                case 80:
                    this.keyBorder = input.readBool();
                    continue;
            }
        }
    }
}
