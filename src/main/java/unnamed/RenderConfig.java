/*
 * Holds a rendering configuration and converts it to and from the nano protobuf wire format, with
 * value-based equality and copying. The field initialisers define the defaults. writeTo and
 * computeSerializedSize use those same defaults to decide which fields go on the wire, and
 * mergeFrom overwrites single fields, appends repeated ones and merges nested messages in place.
 * equals and hashCode cover the same fields in the same order, and both treat null and empty
 * unknown-field data as equal. clone gives a copy whose arrays and two of the nested messages are
 * no longer shared with the source.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
/**
 * MessageNano with 22 fields whose defaults are mostly non-zero. A field is written only when it
 * differs from the value it is initialised with below. Each default therefore appears in the
 * initialiser, writeTo and computeSerializedSize, and all three must agree.
 */
public final class RenderConfig extends ExtendableMessageNano implements Cloneable
{

    /**
     * Field 1. FAVA_BETA is the default and is left off the wire, whereas INVALID is written
     * explicitly as 0.
     */
    public Platform.Flavor platform = Platform.Flavor.FAVA_BETA;

    public float minZoom = -1.0f;

    public float maxZoom = 25.0f;

    /**
     * Field 4 is written whenever it differs from 65536.
     */
    public int tileSize = 65536;

    /**
     * The default is true, so this field is written only when it is false.
     */
    public boolean antialias = true;

    public int anisotropy = 0;

    /**
     * Field 7, repeated. It starts as a shared empty array, and mergeFrom replaces the array
     * rather than writing into it.
     */
    public String[] layers = WireFormatNano.EMPTY_STRING_ARRAY;

    public float lowerBound = -100.0f;

    /**
     * Field 9, repeated. Each element goes on the wire as a length-delimited Tag.
     */
    public Tag[] items = {};

    public float minValue = -100.0f;

    /**
     * The default is negative zero, and the comparisons use floatToIntBits. A positive 0.0f
     * therefore differs from the default and is written.
     */
    public float offset = -0.0f;

    public StyleSpec style = null;

    public boolean visible = false;

    public float gamma = 0.45f;

    public float opacity = -1.0f;

    /**
     * Field 15 is carried as bytes and parsed with the SpellingRecord parser.
     */
    public SpellingRecord colorMap = null;

    /**
     * Field 16 has a two-byte tag (130), because field numbers of 16 and above no longer fit a
     * one-byte tag.
     */
    public OptimizerSpec shader = null;

    public boolean enabled = false;

    public float scale = 0.0f;

    public boolean smooth = false;

    public boolean wrap = false;

    public float bias = 0.0f;

    /**
     * A cachedSize of -1 means the serialized size is not yet known, and a null unknownFieldData
     * means no unknown fields are held.
     */
    public RenderConfig() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private RenderConfig deepCopy() {
        RenderConfig copy;
        try {
            // super.clone copies every field by reference. The steps below replace the references
            // that should not stay shared.
            copy = (RenderConfig) super.clone();
            if (this.layers != null && this.layers.length > 0) {
                // Cloning the array means later element writes on either copy do not show in the
                // other. The strings themselves are immutable.
                copy.layers = (this.layers.clone());
            }
            if (this.items != null && this.items.length > 0) {
                // The copy gets a new array of the same length that holds the same Tag objects,
                // and null slots stay null.
                copy.items = new Tag[this.items.length];
                for (int i = 0; i < this.items.length; ++i) {
                    if (this.items[i] != null) {
                        copy.items[i] = this.items[i];
                    }
                }
            }
            if (this.style != null) {
                // style and shader are replaced with their own clones, so the copy's nested state
                // can change independently.
                copy.style = this.style.clone();
            }
            if (this.colorMap != null) {
                copy.colorMap = this.colorMap;
            }
            if (this.shader != null) {
                copy.shader = this.shader.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // RenderConfig implements Cloneable, so this branch is not expected to run; it is
            // turned into an error rather than declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(final Object o) {
        // Any mismatch breaks out of the labelled block to the final return false. The local
        // "equal" is set to 1 only when o is this object or the unknown fields match.
        compare:
        {
            int equal;
            if (o != this) {
                if (!(o instanceof RenderConfig)) {
                    equal = 0;
                    break compare;
                }
                final RenderConfig renderConfig = (RenderConfig) o;
                if (this.platform != renderConfig.platform) {
                    equal = 0;
                    break compare;
                }
                // Floats are compared by their bit patterns, so NaN equals NaN and 0.0f differs
                // from -0.0f. This matches hashCode, which also hashes floatToIntBits.
                if (Float.floatToIntBits(this.minZoom) != Float.floatToIntBits(renderConfig.minZoom)) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.maxZoom) != Float.floatToIntBits(renderConfig.maxZoom)) {
                    equal = 0;
                    break compare;
                }
                if (this.tileSize != renderConfig.tileSize) {
                    equal = 0;
                    break compare;
                }
                if (this.antialias != renderConfig.antialias) {
                    equal = 0;
                    break compare;
                }
                if (this.anisotropy != renderConfig.anisotropy) {
                    equal = 0;
                    break compare;
                }
                // The arrays are compared with InternalNano.equals, and hashCode uses
                // InternalNano.hashCode on the same arrays so the two stay consistent.
                if (!InternalNano.equals(this.layers, renderConfig.layers)) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(renderConfig.lowerBound)) {
                    equal = 0;
                    break compare;
                }
                if (!InternalNano.equals(this.items, renderConfig.items)) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(renderConfig.minValue)) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(renderConfig.offset)) {
                    equal = 0;
                    break compare;
                }
                // Nested messages are equal when both are null or when equals on this side holds;
                // a null on one side only fails at once.
                if (this.style == null) {
                    if (renderConfig.style != null) {
                        return false;
                    }
                } else if (!this.style.equals(renderConfig.style)) {
                    return false;
                }
                if (this.visible != renderConfig.visible) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.gamma) != Float.floatToIntBits(renderConfig.gamma)) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(renderConfig.opacity)) {
                    equal = 0;
                    break compare;
                }
                if (this.colorMap == null) {
                    if (renderConfig.colorMap != null) {
                        return false;
                    }
                } else if (!this.colorMap.equals(renderConfig.colorMap)) {
                    return false;
                }
                if (this.shader == null) {
                    if (renderConfig.shader != null) {
                        return false;
                    }
                } else if (!this.shader.equals(renderConfig.shader)) {
                    return false;
                }
                if (this.enabled != renderConfig.enabled) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(renderConfig.scale)) {
                    equal = 0;
                    break compare;
                }
                if (this.smooth != renderConfig.smooth) {
                    equal = 0;
                    break compare;
                }
                if (this.wrap != renderConfig.wrap) {
                    equal = 0;
                    break compare;
                }
                if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(renderConfig.bias)) {
                    equal = 0;
                    break compare;
                }
                // Null and empty unknown-field data count as the same state, which matches
                // hashCode contributing 0 for both.
                if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
                    if (renderConfig.unknownFieldData == null || renderConfig.unknownFieldData.isEmpty()) {
                        return true;
                    }
                    return false;
                }
                // This is reached only when this side has at least one unknown field, so the other
                // side must hold equal data.
                equal = (this.unknownFieldData.equals(renderConfig.unknownFieldData) ? 1 : 0);
            } else {
                equal = 1;
            }
            return equal != 0;
        }
        // Every break out of the compare block lands here.
        return false;
    }

    @Override
    public final int hashCode() {
        // The seed 527 is 17 * 31. Booleans contribute 1231 or 1237, as Boolean.hashCode does. The
        // class name's hash is mixed in first, then each field in the order equals checks them,
        // and empty unknown-field data adds 0 like null.
        return (((((((((((((((((((((((getClass().getName().hashCode() + 527) * 31 + ((this.platform == null) ? 0 : this.platform.hashCode())) * 31 + Float.floatToIntBits(this.minZoom)) * 31 + Float.floatToIntBits(this.maxZoom)) * 31 + this.tileSize) * 31 + (this.antialias ? 1231 : 1237)) * 31 + this.anisotropy) * 31 + InternalNano.hashCode(this.layers)) * 31 + Float.floatToIntBits(this.lowerBound)) * 31 + InternalNano.hashCode(this.items)) * 31 + Float.floatToIntBits(this.minValue)) * 31 + Float.floatToIntBits(this.offset)) * 31 + ((this.style == null) ? 0 : this.style.hashCode())) * 31 + (this.visible ? 1231 : 1237)) * 31 + Float.floatToIntBits(this.gamma)) * 31 + Float.floatToIntBits(this.opacity)) * 31 + ((this.colorMap == null) ? 0 : this.colorMap.hashCode())) * 31 + ((this.shader == null) ? 0 : this.shader.hashCode())) * 31 + (this.enabled ? 1231 : 1237)) * 31 + Float.floatToIntBits(this.scale)) * 31 + (this.smooth ? 1231 : 1237)) * 31 + (this.wrap ? 1231 : 1237)) * 31 + Float.floatToIntBits(this.bias)) * 31 + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null platform is skipped just like the default, so a parser sees FAVA_BETA for it.
        if (this.platform != null && this.platform != Platform.Flavor.FAVA_BETA) {
            output.writeInt32(1, this.platform.getNumber());
        }
        // The float checks compare bit patterns, so a NaN here is written even though NaN != -1.0f
        // would also hold for NaN.
        if (Float.floatToIntBits(this.minZoom) != Float.floatToIntBits(-1.0f)) {
            output.writeFloat(2, this.minZoom);
        }
        if (Float.floatToIntBits(this.maxZoom) != Float.floatToIntBits(25.0f)) {
            output.writeFloat(3, this.maxZoom);
        }
        if (this.tileSize != 65536) {
            output.writeInt32(4, this.tileSize);
        }
        // The condition is inverted here because the default is true.
        if (!this.antialias) {
            output.writeBool(5, this.antialias);
        }
        if (this.anisotropy != 0) {
            output.writeInt32(6, this.anisotropy);
        }
        // Each non-null element gets its own field-7 tag, and null slots are dropped, so a null
        // element does not survive a round trip.
        if (this.layers != null && this.layers.length > 0) {
            for (int i = 0; i < this.layers.length; ++i) {
                final String s = this.layers[i];
                if (s != null) {
                    output.writeString(7, s);
                }
            }
        }
        if (Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(-100.0f)) {
            output.writeFloat(8, this.lowerBound);
        }
        if (this.items != null && this.items.length > 0) {
            for (int j = 0; j < this.items.length; ++j) {
                final Tag tag = this.items[j];
                if (tag != null) {
                    // Each Tag is written as a length-delimited bytes field built from its own
                    // serialization.
                    output.writeBytes(9, tag.toByteArray());
                }
            }
        }
        if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(-100.0f)) {
            output.writeFloat(10, this.minValue);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(-0.0f)) {
            output.writeFloat(11, this.offset);
        }
        // A non-null nested message is written even when all of its own fields are at their
        // defaults, which keeps "present but empty" distinct from null.
        if (this.style != null) {
            output.writeMessage(12, this.style);
        }
        if (this.visible) {
            output.writeBool(13, this.visible);
        }
        if (Float.floatToIntBits(this.gamma) != Float.floatToIntBits(0.45f)) {
            output.writeFloat(14, this.gamma);
        }
        if (this.colorMap != null) {
            output.writeBytes(15, this.colorMap.toByteArray());
        }
        if (this.shader != null) {
            output.writeMessage(16, this.shader);
        }
        if (this.enabled) {
            output.writeBool(17, this.enabled);
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(18, this.scale);
        }
        if (this.smooth) {
            output.writeBool(19, this.smooth);
        }
        if (this.wrap) {
            output.writeBool(20, this.wrap);
        }
        // Positive 0.0f is the default here, so -0.0f has different bits and is written.
        if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(21, this.bias);
        }
        // Field 22 is written last to keep ascending field order, even though opacity is declared
        // earlier.
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(-1.0f)) {
            output.writeFloat(22, this.opacity);
        }
        // Unknown fields kept from parsing are written after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // The superclass size covers the unknown fields that super.writeTo appends.
        int size = super.computeSerializedSize();
        if (this.platform != null && this.platform != Platform.Flavor.FAVA_BETA) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform.getNumber());
        }
        if (Float.floatToIntBits(this.minZoom) != Float.floatToIntBits(-1.0f)) {
            // A float is its tag plus a fixed four bytes; field 2 costs 1 + 4 = 5 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 4;
        }
        if (Float.floatToIntBits(this.maxZoom) != Float.floatToIntBits(25.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 4;
        }
        if (this.tileSize != 65536) {
            // computeInt32Size sign-extends negatives, so a negative tileSize costs one tag byte
            // plus ten varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.tileSize);
        }
        if (!this.antialias) {
            // A bool is its tag plus one byte.
            size += CodedOutputByteBufferNano.computeTagSize(5) + 1;
        }
        if (this.anisotropy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.anisotropy);
        }
        if (this.layers != null && this.layers.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < this.layers.length; ++i) {
                final String s = this.layers[i];
                if (s != null) {
                    ++count;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(s);
                }
            }
            // Each field-7 tag takes one byte. For example, layers {"ab", null, "c"} gives count 2
            // and dataSize (1 + 2) + (1 + 1) = 5, so 7 bytes are added.
            size = size + dataSize + 1 * count;
        }
        if (Float.floatToIntBits(this.lowerBound) != Float.floatToIntBits(-100.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(8) + 4;
        }
        if (this.items != null && this.items.length > 0) {
            for (int j = 0; j < this.items.length; ++j) {
                final Tag tag = this.items[j];
                if (tag != null) {
                    // The size counts the tag, the length prefix and the Tag's serialized size,
                    // which are the same bytes writeBytes emits for its byte array.
                    size += CodedOutputStream.computeMessageSize(9, tag);
                }
            }
        }
        if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(-100.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(10) + 4;
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(-0.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(11) + 4;
        }
        if (this.style != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.style);
        }
        if (this.visible) {
            size += CodedOutputByteBufferNano.computeTagSize(13) + 1;
        }
        if (Float.floatToIntBits(this.gamma) != Float.floatToIntBits(0.45f)) {
            size += CodedOutputByteBufferNano.computeTagSize(14) + 4;
        }
        if (this.colorMap != null) {
            size += CodedOutputStream.computeMessageSize(15, this.colorMap);
        }
        if (this.shader != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.shader);
        }
        if (this.enabled) {
            // The tag for field 17 takes two bytes, so a true value costs three.
            size += CodedOutputByteBufferNano.computeTagSize(17) + 1;
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(18) + 4;
        }
        if (this.smooth) {
            size += CodedOutputByteBufferNano.computeTagSize(19) + 1;
        }
        if (this.wrap) {
            size += CodedOutputByteBufferNano.computeTagSize(20) + 1;
        }
        if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(21) + 4;
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(-1.0f)) {
            size += CodedOutputByteBufferNano.computeTagSize(22) + 4;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Each single field that appears again overwrites the earlier value, and stream order
        // decides the winner.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    // storeUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 8:
                    // The position is saved before the enum so that an unrecognised value can be
                    // rewound and stored as unknown.
                    final int position = input.getPosition();
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        // Only the two numbers Flavor defines are accepted; any other value goes
                        // to the default branch.
                        case 86736212: {
                            this.platform = Platform.Flavor.forNumber(value);
                            continue;
                        }
                        default:
                            // Unrecognized enum values are kept as unknown fields.
                            input.rewindToPosition(position);
                            this.storeUnknownField(input, tag);
                            continue;
                    }
                case 21: {
                    // Tag 21 is (2 << 3) | 5, a fixed32 whose raw bits are reinterpreted as a
                    // float.
                    this.minZoom = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 29: {
                    this.maxZoom = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 32: {
                    this.tileSize = input.readInt32();
                    continue;
                }
                case 40: {
                    this.antialias = input.readBool();
                    continue;
                }
                case 48: {
                    this.anisotropy = input.readInt32();
                    continue;
                }
                case 58: {
                    // The count covers this entry and the field-7 entries that follow it directly,
                    // so the array can be sized once.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = (this.layers == null) ? 0 : this.layers.length;
                    // The new array appends to the existing one: two existing layers plus three
                    // incoming make five, read into indices 2 to 4.
                    final String[] layers = new String[count + i];
                    if (i != 0) {
                        System.arraycopy(this.layers, 0, layers, 0, i);
                    }
                    // Every element but the last is followed by a field-7 tag, which is consumed
                    // here. The last is read without its next tag, so the outer readTag picks up
                    // whatever field follows.
                    for (; i < layers.length - 1; ++i) {
                        layers[i] = input.readString();
                        input.readTag();
                    }
                    layers[i] = input.readString();
                    this.layers = layers;
                    continue;
                }
                case 69: {
                    this.lowerBound = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 74: {
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int j = (this.items == null) ? 0 : this.items.length;
                    final Tag[] items = new Tag[count + j];
                    if (j != 0) {
                        System.arraycopy(this.items, 0, items, 0, j);
                    }
                    for (; j < items.length - 1; ++j) {
                        // Each element is read as bytes and parsed with Tag's parser instead of
                        // being merged from the stream.
                        items[j] = Tag.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                        input.readTag();
                    }
                    items[j] = Tag.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    this.items = items;
                    continue;
                }
                case 85: {
                    this.minValue = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 93: {
                    this.offset = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 98: {
                    // An existing style is merged into rather than replaced, so repeated
                    // occurrences combine their fields.
                    if (this.style == null) {
                        this.style = new StyleSpec();
                    }
                    input.readMessage(this.style);
                    continue;
                }
                case 104: {
                    this.visible = input.readBool();
                    continue;
                }
                case 117: {
                    this.gamma = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 122: {
                    // colorMap is replaced on every occurrence, unlike style and shader, which
                    // merge.
                    this.colorMap = SpellingRecord.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    continue;
                }
                case 130: {
                    // Tag 130 is (16 << 3) | 2, which needs a two-byte varint tag.
                    if (this.shader == null) {
                        this.shader = new OptimizerSpec();
                    }
                    input.readMessage(this.shader);
                    continue;
                }
                case 136: {
                    this.enabled = input.readBool();
                    continue;
                }
                case 149: {
                    this.scale = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 152: {
                    this.smooth = input.readBool();
                    continue;
                }
                case 160: {
                    this.wrap = input.readBool();
                    continue;
                }
                case 173: {
                    this.bias = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                // Tag 181 is (22 << 3) | 5, the last field written.
                case 181: {
                    this.opacity = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
            }
        }
    }

    @Override
    public final RenderConfig clone() {
        // clone returns the deep copy so callers get arrays and nested style and shader messages
        // that are separate from this object.
        return this.deepCopy();
    }
}
