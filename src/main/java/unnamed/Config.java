/*
 * Config is a protocol buffer nano message holding numeric, boolean, enum, string and repeated
 * settings, each with a declared default. writeTo emits only the fields whose value differs from
 * its default, in field-number order, and computeSerializedSize must test exactly the same
 * conditions so that the size it reports matches the bytes written. mergeFrom reads tags until end
 * of input, decodes each known tag into its field and appends to the two repeated arrays; unknown
 * tags and unaccepted enum numbers go to the inherited unknown-field store. clone deep-copies the
 * arrays, and equals and hashCode cover the same fields.
 */
package unnamed;

import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
public final  class Config
    extends ExtendableMessageNano
    implements Cloneable {
  static {
    // This runs once when the class is initialized, recording the class in MessageRegistry under a
    // fixed numeric key before any instance is created.
    MessageRegistry.register(Config.class, 361372642L);
  }

  /**
   * Each initializer is also the default that writeTo and computeSerializedSize compare against,
   * and a value equal to its default is not serialized; changing a default here means changing the
   * matching literal in both methods too.
   */
  public int sampleLimit = 100000;  // = 100000
  public int offsetBias = 0;  // = 0
  public float thresholdA = 25.0f;  // = 25.0f
  public float offsetB = 0.0f;  // = 0.0f
  public int maxLength = 100;  // = 100
  public float thresholdC = 35.0f;  // = 35.0f
  public int windowSize = 100;  // = 100
  public float thresholdD = 5.0f;  // = 5.0f
  public float offsetC = 0.0f;  // = 0.0f
  public float alphaPositive = 0.0693147f;  // = 0.0693147f
  public float alphaNegative = 0.0693147f;  // = 0.0693147f
  public float decayRate = 0.0f;  // = 0.0f
  public boolean useFilter = true;  // = true
  public boolean useSmoothing = true;  // = true
  public int lookahead = 50;  // = 50
  public boolean verbose = false;  // = false
  public int passes = 1;  // = 1
  /**
   * Repeated field 13. mergeFrom accepts it both unpacked (tag 104) and packed (tag 106) and
   * appends to any values already present.
   */
  public int[] phonemeIds = WireFormatNano.EMPTY_INT_ARRAY;
  public int mode = 0;  // = 0
  /**
   * Enum fields 15 and 16 go on the wire as their getNumber value and are skipped when null or at
   * their default.
   */
  public Options.OneBestType oneBestType = Options.OneBestType.ONEBEST_PHONEME;  // = ONEBEST_PHONEME
  public Options.OutputType outputType = Options.OutputType.FLOAT;  // = FLOAT
  public boolean enabled = true;  // = true
  /**
   * Repeated string field 21. Both writeTo and computeSerializedSize skip null elements.
   */
  public String[] names = WireFormatNano.EMPTY_STRING_ARRAY;
  /**
   * Field 24. A null label and an empty label are both left out of the output.
   */
  public String label = "";
  /**
   * Fields 25 and 27 default to 0 and are written only when nonzero.
   */
  public int minCount = 0;
  public int maxCount = 0;
  public int blockSize = 16;  // = 16
  public int bufferSize = 1048576;  // = 1048576

  /**
   * No unknown fields are recorded yet, and a cachedSize of -1 marks the serialized size as not
   * yet computed.
   */
  public Config() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  /**
   * super.clone copies every field shallowly, so the two arrays are cloned afterwards to keep
   * their contents separate from the original's; empty arrays stay shared because they have no
   * elements to change. The class implements Cloneable, so CloneNotSupportedException is not
   * expected and is turned into an AssertionError.
   */
  private Config deepCopy() {
    final Config copy;
    try {
      copy = (Config) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (phonemeIds != null
        && phonemeIds.length > 0) {
      copy.phonemeIds = phonemeIds.clone();
    }
    if (names != null
        && names.length > 0) {
      copy.names = names.clone();
    }
    return copy;
  }

  /**
   * Compares field by field in declaration order, returning at the first mismatch; arrays are
   * compared element-wise through InternalNano.equals.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Config)) {
      return false;
    }
    final Config other = (Config) o;
    if (this.sampleLimit != other.sampleLimit) {
      return false;
    }
    if (this.offsetBias != other.offsetBias) {
      return false;
    }
    // Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ, which
    // matches how hashCode and writeTo treat them.
    if (Float.floatToIntBits(this.thresholdA) != Float.floatToIntBits(other.thresholdA)) {
      return false;
    }
    if (Float.floatToIntBits(this.offsetB) != Float.floatToIntBits(other.offsetB)) {
      return false;
    }
    if (this.maxLength != other.maxLength) {
      return false;
    }
    if (Float.floatToIntBits(this.thresholdC) != Float.floatToIntBits(other.thresholdC)) {
      return false;
    }
    if (this.windowSize != other.windowSize) {
      return false;
    }
    if (Float.floatToIntBits(this.thresholdD) != Float.floatToIntBits(other.thresholdD)) {
      return false;
    }
    if (Float.floatToIntBits(this.offsetC) != Float.floatToIntBits(other.offsetC)) {
      return false;
    }
    if (Float.floatToIntBits(this.alphaPositive) != Float.floatToIntBits(other.alphaPositive)) {
      return false;
    }
    if (Float.floatToIntBits(this.alphaNegative) != Float.floatToIntBits(other.alphaNegative)) {
      return false;
    }
    if (Float.floatToIntBits(this.decayRate) != Float.floatToIntBits(other.decayRate)) {
      return false;
    }
    if (this.useFilter != other.useFilter) {
      return false;
    }
    if (this.useSmoothing != other.useSmoothing) {
      return false;
    }
    if (this.lookahead != other.lookahead) {
      return false;
    }
    if (this.verbose != other.verbose) {
      return false;
    }
    if (this.passes != other.passes) {
      return false;
    }
    if (!InternalNano.equals(this.phonemeIds, other.phonemeIds)) {
      return false;
    }
    if (this.mode != other.mode) {
      return false;
    }
    if (this.oneBestType != other.oneBestType) {
      return false;
    }
    if (this.outputType != other.outputType) {
      return false;
    }
    if (this.enabled != other.enabled) {
      return false;
    }
    if (!InternalNano.equals(this.names, other.names)) {
      return false;
    }
    // A null label equals only another null label; a non-null label is compared with
    // String.equals.
    if (this.label == null) {
      if (other.label != null) {
        return false;
      }
    } else if (!this.label.equals(other.label)) {
      return false;
    }
    if (this.minCount != other.minCount) {
      return false;
    }
    if (this.maxCount != other.maxCount) {
      return false;
    }
    if (this.blockSize != other.blockSize) {
      return false;
    }
    if (this.bufferSize != other.bufferSize) {
      return false;
    }
    // A null unknown-field store and an empty one count as equal, so a message that never stored
    // unknown fields equals one holding an empty store.
    if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
      return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    }
    return this.unknownFieldData.equals(other.unknownFieldData);
  }

  /**
   * Uses the usual 31-multiplier accumulation, seeded with the class name, over the same fields
   * that equals compares. 1231 and 1237 are the values Boolean.hashCode gives, and floats use
   * their bit patterns as equals does.
   */
  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + this.sampleLimit;
    result = 31 * result + this.offsetBias;
    result = 31 * result + Float.floatToIntBits(this.thresholdA);
    result = 31 * result + Float.floatToIntBits(this.offsetB);
    result = 31 * result + this.maxLength;
    result = 31 * result + Float.floatToIntBits(this.thresholdC);
    result = 31 * result + this.windowSize;
    result = 31 * result + Float.floatToIntBits(this.thresholdD);
    result = 31 * result + Float.floatToIntBits(this.offsetC);
    result = 31 * result + Float.floatToIntBits(this.alphaPositive);
    result = 31 * result + Float.floatToIntBits(this.alphaNegative);
    result = 31 * result + Float.floatToIntBits(this.decayRate);
    result = 31 * result + (this.useFilter ? 1231 : 1237);
    result = 31 * result + (this.useSmoothing ? 1231 : 1237);
    result = 31 * result + this.lookahead;
    result = 31 * result + (this.verbose ? 1231 : 1237);
    result = 31 * result + this.passes;
    result = 31 * result + InternalNano.hashCode(this.phonemeIds);
    result = 31 * result + this.mode;
    result = 31 * result + (this.oneBestType == null ? 0 : this.oneBestType.hashCode());
    result = 31 * result + (this.outputType == null ? 0 : this.outputType.hashCode());
    result = 31 * result + (this.enabled ? 1231 : 1237);
    result = 31 * result + InternalNano.hashCode(this.names);
    result = 31 * result + (this.label == null
        ? 0 : this.label.hashCode());
    result = 31 * result + this.minCount;
    result = 31 * result + this.maxCount;
    result = 31 * result + this.blockSize;
    result = 31 * result + this.bufferSize;
    // An empty unknown-field store hashes as 0 like null, which keeps hashCode consistent with
    // equals.
    result = 31 * result + ((this.unknownFieldData == null
        || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  /**
   * Fields are written in ascending field-number order rather than declaration order, each only
   * when it differs from its default, and the inherited unknown fields follow last through
   * super.writeTo.
   */
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    // For example, a sampleLimit of 100000 writes nothing, while 5 writes tag 8 followed by the
    // varint 5.
    if (this.sampleLimit != 100000) {
      output.writeInt32(1, this.sampleLimit);
    }
    if (Float.floatToIntBits(this.thresholdA) != Float.floatToIntBits(25.0f)) {
      output.writeFloat(2, this.thresholdA);
    }
    if (this.windowSize != 100) {
      output.writeInt32(3, this.windowSize);
    }
    if (Float.floatToIntBits(this.thresholdD) != Float.floatToIntBits(5.0f)) {
      output.writeFloat(4, this.thresholdD);
    }
    if (Float.floatToIntBits(this.alphaPositive) != Float.floatToIntBits(0.0693147f)) {
      output.writeFloat(5, this.alphaPositive);
    }
    if (Float.floatToIntBits(this.alphaNegative) != Float.floatToIntBits(0.0693147f)) {
      output.writeFloat(6, this.alphaNegative);
    }
    // The bit-pattern test means a decayRate of -0.0f is written even though it equals the default
    // 0.0f numerically.
    if (Float.floatToIntBits(this.decayRate) != Float.floatToIntBits(0.0f)) {
      output.writeFloat(7, this.decayRate);
    }
    // Booleans that default to true are written only when false, e.g. useFilter=false produces
    // field 8 with value 0.
    if (this.useFilter != true) {
      output.writeBool(8, this.useFilter);
    }
    if (this.useSmoothing != true) {
      output.writeBool(9, this.useSmoothing);
    }
    if (this.lookahead != 50) {
      output.writeInt32(10, this.lookahead);
    }
    if (this.verbose != false) {
      output.writeBool(11, this.verbose);
    }
    if (this.passes != 1) {
      output.writeInt32(12, this.passes);
    }
    // Unpacked encoding writes one tag-13 varint per element; case 104 in mergeFrom reads this
    // form back.
    if (this.phonemeIds != null
        && this.phonemeIds.length > 0) {
      for (int i = 0; i < this.phonemeIds.length; i++) {
        output.writeInt32(13, this.phonemeIds[i]);
      }
    }
    if (this.mode != 0) {
      output.writeInt32(14, this.mode);
    }
    // The null check keeps getNumber from being called on a missing enum; null is written as
    // absent.
    if (this.oneBestType != Options.OneBestType.ONEBEST_PHONEME && this.oneBestType != null) {
      output.writeInt32(15, this.oneBestType.getNumber());
    }
    if (this.outputType != Options.OutputType.FLOAT && this.outputType != null) {
      output.writeInt32(16, this.outputType.getNumber());
    }
    // Field 20 sorts between 16 and 21, so thresholdC is written here even though it is declared
    // earlier.
    if (Float.floatToIntBits(this.thresholdC) != Float.floatToIntBits(35.0f)) {
      output.writeFloat(20, this.thresholdC);
    }
    if (this.names != null
        && this.names.length > 0) {
      for (final String element : this.names) {
        // Null entries are dropped, so reading the bytes back gives a shorter array with no nulls.
        if (element != null) {
          output.writeString(21, element);
        }
      }
    }
    if (this.offsetBias != 0) {
      output.writeInt32(23, this.offsetBias);
    }
    if (this.label != null
        && !this.label.equals("")) {
      output.writeString(24, this.label);
    }
    if (this.minCount != 0) {
      output.writeInt32(25, this.minCount);
    }
    if (this.enabled != true) {
      output.writeBool(26, this.enabled);
    }
    if (this.maxCount != 0) {
      output.writeInt32(27, this.maxCount);
    }
    if (this.blockSize != 16) {
      output.writeInt32(28, this.blockSize);
    }
    if (this.bufferSize != 1048576) {
      output.writeInt32(29, this.bufferSize);
    }
    if (Float.floatToIntBits(this.offsetC) != Float.floatToIntBits(0.0f)) {
      output.writeFloat(30, this.offsetC);
    }
    if (Float.floatToIntBits(this.offsetB) != Float.floatToIntBits(0.0f)) {
      output.writeFloat(31, this.offsetB);
    }
    if (this.maxLength != 100) {
      output.writeInt32(32, this.maxLength);
    }
    // Unknown fields kept by mergeFrom are written after all the known ones.
    super.writeTo(output);
  }

  /**
   * Each branch must use the same condition as the matching branch in writeTo; otherwise the size
   * cached by the base class disagrees with the bytes actually written.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sampleLimit != 100000) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.sampleLimit);
    }
    if (Float.floatToIntBits(this.thresholdA) != Float.floatToIntBits(25.0f)) {
      // A fixed32 float takes 4 bytes after its tag whatever its value; the tag for field 2 fits
      // in one byte.
      size += CodedOutputByteBufferNano.computeTagSize(2) + 4;
    }
    if (this.windowSize != 100) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.windowSize);
    }
    if (Float.floatToIntBits(this.thresholdD) != Float.floatToIntBits(5.0f)) {
      size += CodedOutputByteBufferNano.computeTagSize(4) + 4;
    }
    if (Float.floatToIntBits(this.alphaPositive) != Float.floatToIntBits(0.0693147f)) {
      size += CodedOutputByteBufferNano.computeTagSize(5) + 4;
    }
    if (Float.floatToIntBits(this.alphaNegative) != Float.floatToIntBits(0.0693147f)) {
      size += CodedOutputByteBufferNano.computeTagSize(6) + 4;
    }
    if (Float.floatToIntBits(this.decayRate) != Float.floatToIntBits(0.0f)) {
      size += CodedOutputByteBufferNano.computeTagSize(7) + 4;
    }
    if (this.useFilter != true) {
      // A bool is a single varint byte after its tag.
      size += CodedOutputByteBufferNano.computeTagSize(8) + 1;
    }
    if (this.useSmoothing != true) {
      size += CodedOutputByteBufferNano.computeTagSize(9) + 1;
    }
    if (this.lookahead != 50) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.lookahead);
    }
    if (this.verbose != false) {
      size += CodedOutputByteBufferNano.computeTagSize(11) + 1;
    }
    if (this.passes != 1) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, this.passes);
    }
    // Each element costs its varint size plus a one-byte tag, because field 13's tag value 104 is
    // below 128; e.g. the values {1, 300} give 1+2 data bytes plus 2 tag bytes, 5 in all.
    if (this.phonemeIds != null
        && this.phonemeIds.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.phonemeIds.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.phonemeIds[i]);
      }
      size += dataSize;
      size += 1 * this.phonemeIds.length;
    }
    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, this.mode);
    }
    if (this.oneBestType != Options.OneBestType.ONEBEST_PHONEME && this.oneBestType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(15, this.oneBestType.getNumber());
    }
    if (this.outputType != Options.OutputType.FLOAT && this.outputType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, this.outputType.getNumber());
    }
    if (Float.floatToIntBits(this.thresholdC) != Float.floatToIntBits(35.0f)) {
      size += CodedOutputByteBufferNano.computeTagSize(20) + 4;
    }
    // Field 21's tag value 170 is 128 or more, so each tag takes two varint bytes, and only
    // non-null elements are counted, as in writeTo; e.g. {"ab", null} gives 3 data bytes (a length
    // byte plus two characters) plus 2 tag bytes, 5 in all.
    if (this.names != null
        && this.names.length > 0) {
      int dataSize = 0;
      int tagCount = 0;
      for (final String element : this.names) {
        if (element != null) {
          ++tagCount;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      size += 2 * tagCount;
    }
    if (this.offsetBias != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(23, this.offsetBias);
    }
    if (this.label != null
        && !this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(24, this.label);
    }
    if (this.minCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(25, this.minCount);
    }
    if (this.enabled != true) {
      size += CodedOutputByteBufferNano.computeTagSize(26) + 1;
    }
    if (this.maxCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(27, this.maxCount);
    }
    if (this.blockSize != 16) {
      size += CodedOutputByteBufferNano.computeInt32Size(28, this.blockSize);
    }
    if (this.bufferSize != 1048576) {
      size += CodedOutputByteBufferNano.computeInt32Size(29, this.bufferSize);
    }
    if (Float.floatToIntBits(this.offsetC) != Float.floatToIntBits(0.0f)) {
      size += CodedOutputByteBufferNano.computeTagSize(30) + 4;
    }
    if (Float.floatToIntBits(this.offsetB) != Float.floatToIntBits(0.0f)) {
      size += CodedOutputByteBufferNano.computeTagSize(31) + 4;
    }
    if (this.maxLength != 100) {
      size += CodedOutputByteBufferNano.computeInt32Size(32, this.maxLength);
    }
    return size;
  }

  /**
   * Each tag is fieldNumber << 3 | wireType; e.g. 8 is field 1 as a varint, 21 is field 2 as
   * fixed32 (2<<3|5) and 106 is field 13 length-delimited. Scalar fields are overwritten, so the
   * last occurrence wins, while the repeated fields grow. Reading stops when readTag returns 0 at
   * end of input.
   */
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      final int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;

        case 8: {
          this.sampleLimit = input.readInt32();
          break;
        }

        case 21: {
          // The four fixed32 bytes are reinterpreted as a float, the reverse of writeFloat.
          this.thresholdA = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 24: {
          this.windowSize = input.readInt32();
          break;
        }

        case 37: {
          this.thresholdD = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 45: {
          this.alphaPositive = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 53: {
          this.alphaNegative = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 61: {
          this.decayRate = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 64: {
          this.useFilter = input.readBool();
          break;
        }

        case 72: {
          this.useSmoothing = input.readBool();
          break;
        }

        case 80: {
          this.lookahead = input.readInt32();
          break;
        }

        case 88: {
          this.verbose = input.readBool();
          break;
        }

        case 96: {
          this.passes = input.readInt32();
          break;
        }

        case 104: {
          // getRepeatedFieldArrayLength counts this entry and the entries directly after it that
          // have the same tag, then leaves the input at the first value. The tag read after each
          // value belongs to the next entry in the run, and the tag after the last value is left
          // for the outer loop; e.g. 2 existing values and 3 new ones give count 5, with reads at
          // indexes 2 and 3 each followed by a tag, then index 4 alone.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 104);
          count += this.phonemeIds == null
              ? 0 : this.phonemeIds.length;
          int i = 0;
          final int[] values = new int[count];
          if (this.phonemeIds != null) {
            System.arraycopy(this.phonemeIds, 0, values, 0,
                this.phonemeIds.length);
            i = this.phonemeIds.length;
          }
          for (; i < values.length - 1; i++) {
            values[i] = input.readInt32();
            input.readTag();
          }
          // Last one without readTag.
          values[i] = input.readInt32();
          this.phonemeIds = values;
          break;
        }

        case 106: {
          // The packed form is a byte length followed by varints. pushLimit confines reads to
          // those bytes, the first pass counts values so the array can be sized, the second pass
          // fills it, and popLimit then restores the outer limit; e.g. a length of 3 holding 1 and
          // 300 (one byte and two bytes) gives count 2.
          final int length = input.readInt32();
          final int limit = input.pushLimit(length);
          // First pass to compute array length.
          int count = 0;
          {
            int tempPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              count++;
            }
            // Rewinding undoes the counting reads so the filling loop starts at the first packed
            // value.
            input.rewindToPosition(tempPos);
          }
          final int[] values = new int[count + (this.phonemeIds == null
              ? 0 : this.phonemeIds.length)];
          // Copy the existing values.
          int i = 0;
          if (this.phonemeIds != null) {
            System.arraycopy(this.phonemeIds, 0, values, 0,
                this.phonemeIds.length);
            i = this.phonemeIds.length;
          }
          // Now read the repeated field.
          while (i < values.length) {
            values[i] = input.readInt32();
            i++;
          }
          this.phonemeIds = values;
          input.popLimit(limit);
          break;
        }

        case 112: {
          this.mode = input.readInt32();
          break;
        }

        case 120: {
          // Only the listed numbers are accepted as a OneBestType. Any other number is stored as
          // an unknown field, so its bytes are kept rather than lost.
          final int position = input.getPosition();
          // If the int32 is a valid enum value, accept the field; else, read it
          // as an unknown field by default.
          final int int32 = input.readInt32();
          switch (int32) {
          case 0:
          case 1:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            this.oneBestType = Options.OneBestType.forNumber(int32);
            break;
          default:
            // Rewinding to before the varint lets storeUnknownField read and record the whole
            // field.
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
          }
          break;
        }

        case 128: {
          final int position = input.getPosition();
          // If the int32 is a valid enum value, accept the field; else, read it
          // as an unknown field by default.
          final int int32 = input.readInt32();
          // Only 0 and 1 are accepted as an OutputType; other numbers go to the unknown fields in
          // the same way as field 15.
          switch (int32) {
          case 0:
          case 1:
            this.outputType = Options.OutputType.forNumber(int32);
            break;
          default:
            input.rewindToPosition(position);
            storeUnknownField(input, tag);
            break;
          }
          break;
        }

        case 165: {
          this.thresholdC = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 170: {
          // This is the same consecutive-run handling as case 104, applied to the strings of field
          // 21 (21<<3|2).
          int count1 = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
          count1 += this.names== null
              ? 0 : this.names.length;
          int i1 = 0;
          final String[] values = new String[count1];
          if (this.names != null) {
            System.arraycopy(this.names, 0, values, 0,
                this.names.length);
            i1 = this.names.length;
          }
          for (; i1 < values.length - 1; i1++) {
            values[i1] = input.readString();
            input.readTag();
          }
          // Last one without readTag.
          values[i1] = input.readString();
          this.names = values;
          break;
        }

        case 184: {
          this.offsetBias = input.readInt32();
          break;
        }

        case 194: {
          this.label = input.readString();
          break;
        }

        case 200: {
          this.minCount = input.readInt32();
          break;
        }

        case 208: {
          this.enabled = input.readBool();
          break;
        }

        case 216: {
          this.maxCount = input.readInt32();
          break;
        }

        case 224: {
          this.blockSize = input.readInt32();
          break;
        }

        case 232: {
          this.bufferSize = input.readInt32();
          break;
        }

        case 245: {
          this.offsetC = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        case 253: {
          this.offsetB = Float.intBitsToFloat(input.readFixed32());
          break;
        }

        // Field 32 has the highest number here; its tag value 256 is above 127, so it takes two
        // bytes on the wire.
        case 256: {
          this.maxLength = input.readInt32();
          break;
        }

        default:
          // storeUnknownField returns false for a tag that ends the enclosing group, and that ends
          // this message; any other unrecognized tag is kept and the loop continues.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Returns a copy built by deepCopy, whose arrays are independent of this message's.
   */
  @Override
  public final Config clone() {
    return deepCopy();
  }

}
