/*
 * A protobuf-nano message with an enum field 1 (mode) and a bool field 2 (enabled), plus unknown
 * fields kept by the base class. writeTo and computeSerializedSize both skip fields that hold
 * their defaults, and they must stay in step so the cached size matches the bytes written.
 * mergeFrom reads tags until end of input, maps the two known tags onto the fields and keeps
 * everything else as unknown data. Section holds arrays of these and takes its empty default from
 * emptyArray.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class Item extends ExtendableMessageNano implements Cloneable {
    /**
     * A single zero-length array, built on first use; volatile so the double-checked setup in
     * emptyArray is visible to every thread.
     */
    public static volatile Item[] _emptyArray;
    public LanguageModelConfig.CapitalizationRules.AffixCapitalizationType mode = ((LanguageModelConfig.CapitalizationRules.AffixCapitalizationType) null).ALWAYS_FALSE;
    public boolean enabled = false;

    /**
     * Checks once without the lock and again inside it, so concurrent first calls still create
     * just one array.
     */
    public static Item[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Item[0];
                }
            }
        }
        return _emptyArray;
    }

    public Item() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Item has only an enum and a boolean besides unknown data, so no field is deep-copied here
     * beyond what the base copy does.
     */
    private Item cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            return (Item) super.clone();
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
        if (!(o instanceof Item)) {
            return false;
        }
        Item other = (Item) o;
        if (this.mode != other.mode) {
            return false;
        }
        if (this.enabled != other.enabled) {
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
        int unknownHash = 0;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int enabledHash = 1231;
        // 527 is 17 * 31, the starting value of the 31-multiplier hash chain.
        int result = (getClass().getName().hashCode() + 527) * 31;
        int result2 = this.mode == null ? 0 : this.mode.hashCode();
        result = (result2 + result) * 31;
        if (!this.enabled) {
            enabledHash = 1237;
        }
        result2 = (result + enabledHash) * 31;
        // A null unknownFieldData and an empty one both add 0, matching how equals
        // treats them alike.
        if (this.unknownFieldData != null) {
            unknownHash = this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode();
        }
        return result2 + unknownHash;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // mode is written only when it is neither null nor its default ALWAYS_FALSE, so a default
        // message adds no bytes for field 1.
        if (!(this.mode == ((LanguageModelConfig.CapitalizationRules.AffixCapitalizationType) null).ALWAYS_FALSE || this.mode == null)) {
            output.writeInt32(1, this.mode.getNumber());
        }
        // false is the default, so only true reaches the output.
        if (this.enabled) {
            output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!(this.mode == ((LanguageModelConfig.CapitalizationRules.AffixCapitalizationType) null).ALWAYS_FALSE || this.mode == null)) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode.getNumber());
        }
        if (this.enabled) {
            // A bool takes one byte after its tag.
            return size + (CodedOutputByteBufferNano.computeTagSize(2) + 1);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint, 16 is field 2 as a varint, and 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int i = input.getPosition();
                    int value = input.readInt32();
                    // Only numbers 0 through 5 become mode; for example 7 goes to the unknown
                    // fields and mode keeps its earlier value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.mode = ((LanguageModelConfig.CapitalizationRules.AffixCapitalizationType) null).forNumber(value);
                            break;
                        default:
                            // Unrecognized enum value: rewind and keep it as an unknown field.
                            input.rewindToPosition(i);
                            storeUnknownField(input, tag);
                            break;
                    }
                    break;
                case 16:
                    this.enabled = input.readBool();
                    break;
                default:
                    // When storeUnknownField returns false, parsing of this message ends here.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public Item clone() {
        return cloneMessage();
    }
}
