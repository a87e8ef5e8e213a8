package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

import unnamed.StyleKeys.StyleKey;

/**
 * One rule of a style sheet: a key, the selectors it applies to, and either a value (properties)
 * or the name of a variable that holds it (variableRef).
 */
public final class StyleRule extends ExtendableMessageNano<StyleRule> implements Cloneable {

    /** Field 1: type, the StyleKey number */
    public StyleKey type;

    /** Field 2: properties */
    public RuleProperties properties;

    /** Field 3: selectors */
    public String[] selectors;

    /** Field 4: variableRef */
    public String variableRef;

    public static volatile StyleRule[] emptyArray;

    public static StyleRule[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new StyleRule[0];
                }
            }
        }
        return emptyArray;
    }

    public StyleRule() {
        this.type = StyleKey.NONE;
        this.properties = null;
        this.selectors = WireFormatNano.EMPTY_STRING_ARRAY;
        this.variableRef = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != null && type != StyleKey.NONE) {
            output.writeInt32(1, type.getNumber());
        }
        if (properties != null) {
            output.writeMessage(2, properties);
        }
        if (selectors != null && selectors.length > 0) {
            for (String element : selectors) {
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (variableRef != null && !variableRef.equals("")) {
            output.writeString(4, variableRef);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != null && type != StyleKey.NONE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type.getNumber());
        }
        if (properties != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, properties);
        }
        if (selectors != null && selectors.length > 0) {
            for (String element : selectors) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, element);
                }
            }
        }
        if (variableRef != null && !variableRef.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, variableRef);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                case 8: {
                    // A number this version does not know is kept as an unknown field.
                    int position = input.getPosition();
                    StyleKey key = StyleKey.forNumber(input.readInt32());
                    if (key != null) {
                        this.type = key;
                    } else {
                        input.rewindToPosition(position);
                        storeUnknownField(input, tag);
                    }
                    continue;
                }
                case 18:
                    if (this.properties == null) {
                        this.properties = new RuleProperties();
                    }
                    input.readMessage(this.properties);
                    continue;
                case 26: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = selectors == null ? 0 : selectors.length;
                    String[] newArray = new String[i + count];
                    if (i != 0) {
                        System.arraycopy(selectors, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    selectors = newArray;
                    continue;
                }
                case 34:
                    this.variableRef = input.readString();
                    continue;
            }
        }
    }

    @Override
    public final StyleRule clone() {
        try {
            StyleRule clone = super.clone();
            if (properties != null) {
                clone.properties = properties.clone();
            }
            if (selectors != null && selectors.length > 0) {
                clone.selectors = selectors.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
