/*
 * Serializes and parses a protobuf message of 23 optional fields: a string key in field 1 and
 * nested messages in fields 2 to 23. Most nested fields go through the nano writeMessage and
 * readMessage calls, which create the object the first time it is seen and merge later occurrences
 * into it. Six fields (7, 13, 17, 18, 20 and 21) are written as the bytes of toByteArray and read
 * by their own type's parser, so a later occurrence replaces the earlier value. parseFrom is the
 * entry point for a complete byte array.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import java.io.IOException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class SettingScheme extends ExtendableMessageNano<SettingScheme> {
    /**
     * Field 1. Both the empty default and null are left off the wire.
     */
    public String key = "";
    /**
     * Field 2. Null means absent, as for every nested field below, and mergeFrom creates the
     * object only when tag 18 appears.
     */
    public SuggestionList profile = null;
    public Block settings = null;
    /**
     * Fields 4 and 5 share the type ImeItemList but are separate objects, each created and merged
     * on its own.
     */
    public ImeItemList primary = null;
    public ImeItemList secondary = null;
    public Block tertiary = null;
    /**
     * Field 7, one of the six carried as raw bytes and replaced, not merged, on each read.
     */
    public IntArrayProto meta = null;
    public Block extras = null;
    public Block history = null;
    public CandidateSettings device = null;
    public Block locale = null;
    /**
     * Field 12, a nano EntryList merged in place, so repeated occurrences append to its entries
     * array.
     */
    public EntryList session = null;
    public CharHyperMessage network = null;
    public Block audio = null;
    /**
     * Field 15. Its tag 122 (15 << 3 | 2) is the last one that fits in a single varint byte.
     */
    public SegmentList stats = null;
    public Block errors = null;
    public IntHyperMessage battery = null;
    public DecaMessage sensor = null;
    /**
     * Field 19. PayloadHolder itself nests a FakeKeyboardLayout one level down.
     */
    public PayloadHolder location = null;
    public IntHexaMessage storage = null;
    public CharPentaMessage camera = null;
    public Summary summary = null;
    /**
     * Field 23, the highest number. Its tag 186 (23 << 3 | 2) needs a two-byte varint, as do the
     * tags for all fields from 16 up.
     */
    public Block extraInfo = null;

    public SettingScheme() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed. No unknown fields are held yet.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number: the string only when it is non-empty, and
        // each nested message only when it is non-null.
        if (this.key != null && !this.key.equals("")) {
            output.writeString(1, this.key);
        }
        if (this.profile != null) {
            output.writeMessage(2, this.profile);
        }
        if (this.settings != null) {
            output.writeMessage(3, this.settings);
        }
        if (this.primary != null) {
            output.writeMessage(4, this.primary);
        }
        if (this.secondary != null) {
            output.writeMessage(5, this.secondary);
        }
        if (this.tertiary != null) {
            output.writeMessage(6, this.tertiary);
        }
        if (this.meta != null) {
            // Field 7 embeds the pre-encoded bytes of meta. On the wire this gives the same tag,
            // length and body shape that writeMessage produces for a nano message.
            output.writeBytes(7, this.meta.toByteArray());
        }
        if (this.extras != null) {
            output.writeMessage(8, this.extras);
        }
        if (this.history != null) {
            output.writeMessage(9, this.history);
        }
        if (this.device != null) {
            output.writeMessage(10, this.device);
        }
        if (this.locale != null) {
            output.writeMessage(11, this.locale);
        }
        if (this.session != null) {
            output.writeMessage(12, this.session);
        }
        if (this.network != null) {
            // Fields 13, 17, 18, 20 and 21 use the same pre-encoded bytes pattern as field 7.
            output.writeBytes(13, this.network.toByteArray());
        }
        if (this.audio != null) {
            output.writeMessage(14, this.audio);
        }
        if (this.stats != null) {
            output.writeMessage(15, this.stats);
        }
        if (this.errors != null) {
            output.writeMessage(16, this.errors);
        }
        if (this.battery != null) {
            output.writeBytes(17, this.battery.toByteArray());
        }
        if (this.sensor != null) {
            output.writeBytes(18, this.sensor.toByteArray());
        }
        if (this.location != null) {
            output.writeMessage(19, this.location);
        }
        if (this.storage != null) {
            output.writeBytes(20, this.storage.toByteArray());
        }
        if (this.camera != null) {
            output.writeBytes(21, this.camera.toByteArray());
        }
        if (this.summary != null) {
            output.writeMessage(22, this.summary);
        }
        if (this.extraInfo != null) {
            output.writeMessage(23, this.extraInfo);
        }
        // Unknown fields collected by mergeFrom are written after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Each field must use the same null check here as in the writer. The parser-read fields
        // (meta, network, battery, sensor, storage, camera) are sized with CodedOutputStream.c and the others
        // with CodedOutputByteBufferNano.b. Moving a field between styles means changing its tag case, its read and this
        // call together.
        int size = super.computeSerializedSize();
        if (this.key != null && !this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (this.profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.profile);
        }
        if (this.settings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.settings);
        }
        if (this.primary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.primary);
        }
        if (this.secondary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.secondary);
        }
        if (this.tertiary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.tertiary);
        }
        if (this.meta != null) {
            size += CodedOutputStream.computeMessageSize(7, this.meta);
        }
        if (this.extras != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.extras);
        }
        if (this.history != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.history);
        }
        if (this.device != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.device);
        }
        if (this.locale != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.locale);
        }
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.session);
        }
        if (this.network != null) {
            size += CodedOutputStream.computeMessageSize(13, this.network);
        }
        if (this.audio != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.audio);
        }
        if (this.stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.stats);
        }
        if (this.errors != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.errors);
        }
        if (this.battery != null) {
            size += CodedOutputStream.computeMessageSize(17, this.battery);
        }
        if (this.sensor != null) {
            size += CodedOutputStream.computeMessageSize(18, this.sensor);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.location);
        }
        if (this.storage != null) {
            size += CodedOutputStream.computeMessageSize(20, this.storage);
        }
        if (this.camera != null) {
            size += CodedOutputStream.computeMessageSize(21, this.camera);
        }
        if (this.summary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.summary);
        }
        if (this.extraInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(23, this.extraInfo);
        }
        return size;
    }

    /**
     * Parses a whole array into a fresh instance. A null body throws NullPointerException at
     * body.length, and parse failures surface as the declared InvalidProtocolBufferNanoException.
     */
    public static SettingScheme parseFrom(byte[] body) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SettingScheme(), body, 0, body.length);
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop with the message
                // filled in.
                case 0:
                    return this;
                // Each tag here is the field number times 8 plus wire type 2. For example, 34 is
                // field 4 and 130 is field 16.
                case 10:
                    this.key = input.readString();
                    break;
                case 18:
                    // The object is created only the first time it is seen. Later tag-18
                    // occurrences call readMessage on the same instance and merge into it.
                    if (this.profile == null) {
                        this.profile = new SuggestionList();
                    }
                    input.readMessage(this.profile);
                    break;
                case 26:
                    if (this.settings == null) {
                        this.settings = new Block();
                    }
                    input.readMessage(this.settings);
                    break;
                case 34:
                    if (this.primary == null) {
                        this.primary = new ImeItemList();
                    }
                    input.readMessage(this.primary);
                    break;
                case 42:
                    if (this.secondary == null) {
                        this.secondary = new ImeItemList();
                    }
                    input.readMessage(this.secondary);
                    break;
                case 50:
                    if (this.tertiary == null) {
                        this.tertiary = new Block();
                    }
                    input.readMessage(this.tertiary);
                    break;
                case 58:
                    // IntArrayProto's own parser reads field 7 from the length-delimited bytes.
                    // Each occurrence builds a new object and overwrites meta.
                    this.meta = IntArrayProto.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 66:
                    if (this.extras == null) {
                        this.extras = new Block();
                    }
                    input.readMessage(this.extras);
                    break;
                case 74:
                    if (this.history == null) {
                        this.history = new Block();
                    }
                    input.readMessage(this.history);
                    break;
                case 82:
                    if (this.device == null) {
                        this.device = new CandidateSettings();
                    }
                    input.readMessage(this.device);
                    break;
                case 90:
                    if (this.locale == null) {
                        this.locale = new Block();
                    }
                    input.readMessage(this.locale);
                    break;
                case 98:
                    // EntryList.mergeFrom appends to its entries, so two field-12 occurrences
                    // yield one session holding both lists of entries.
                    if (this.session == null) {
                        this.session = new EntryList();
                    }
                    input.readMessage(this.session);
                    break;
                case 106:
                    this.network = CharHyperMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 114:
                    if (this.audio == null) {
                        this.audio = new Block();
                    }
                    input.readMessage(this.audio);
                    break;
                case 122:
                    if (this.stats == null) {
                        this.stats = new SegmentList();
                    }
                    input.readMessage(this.stats);
                    break;
                case 130:
                    if (this.errors == null) {
                        this.errors = new Block();
                    }
                    input.readMessage(this.errors);
                    break;
                case 138:
                    // Like field 7, this case and the sensor, storage and camera cases below
                    // replace their field on each occurrence instead of merging.
                    this.battery = IntHyperMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 146:
                    this.sensor = DecaMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 154:
                    // Field 19 (tag 154) merges into any existing PayloadHolder, whose own field 1
                    // then merges into its FakeKeyboardLayout.
                    if (this.location == null) {
                        this.location = new PayloadHolder();
                    }
                    input.readMessage(this.location);
                    break;
                case 162:
                    this.storage = IntHexaMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 170:
                    this.camera = CharPentaMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                    break;
                case 178:
                    if (this.summary == null) {
                        this.summary = new Summary();
                    }
                    input.readMessage(this.summary);
                    break;
                case 186:
                    // Field 23 is the last known case. Any tag not listed, including a known field
                    // number with another wire type, falls to default.
                    if (this.extraInfo == null) {
                        this.extraInfo = new Block();
                    }
                    input.readMessage(this.extraInfo);
                    break;
                default:
                    // Unrecognized tags go to the base class store. A false result returns the
                    // partly read message.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
