package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

/**
 * The value of one style rule or variable: a color, a number, a string or an int. Fields at their
 * default (0, 0.0, empty) are not written, so merging one RuleProperties over another keeps the
 * other's values where this one has none.
 */
public final class RuleProperties extends ExtendableMessageNano<RuleProperties> implements Cloneable {

    /** Field 1: colorValue, an ARGB color */
    public int colorValue;

    /** Field 2: doubleValue */
    public double doubleValue;

    /** Field 3: stringValue */
    public String stringValue;

    /** Field 4: intValue */
    public int intValue;

    /** Field 5: deprecatedValue, the uint32 value of older style sheets */
    public int deprecatedValue;

    public static volatile RuleProperties[] emptyArray;

    public static RuleProperties[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new RuleProperties[0];
                }
            }
        }
        return emptyArray;
    }

    public RuleProperties() {
        this.colorValue = 0;
        this.doubleValue = 0.0;
        this.stringValue = "";
        this.intValue = 0;
        this.deprecatedValue = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (colorValue != 0) {
            output.writeFixed32(1, colorValue);
        }
        if (Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(2, doubleValue);
        }
        if (stringValue != null && !stringValue.equals("")) {
            output.writeString(3, stringValue);
        }
        if (intValue != 0) {
            output.writeInt32(4, intValue);
        }
        if (deprecatedValue != 0) {
            output.writeUInt32(5, deprecatedValue);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (colorValue != 0) {
            size += CodedOutputByteBufferNano.computeFixed32Size(1, colorValue);
        }
        if (Double.doubleToLongBits(doubleValue) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, doubleValue);
        }
        if (stringValue != null && !stringValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, stringValue);
        }
        if (intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, intValue);
        }
        if (deprecatedValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, deprecatedValue);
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
                case 13:
                    this.colorValue = input.readFixed32();
                    continue;
                case 17:
                    this.doubleValue = input.readDouble();
                    continue;
                case 26:
                    this.stringValue = input.readString();
                    continue;
                case 32:
                    this.intValue = input.readInt32();
                    continue;
                case 40:
                    this.deprecatedValue = input.readUInt32();
                    continue;
            }
        }
    }

    @Override
    public final RuleProperties clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
