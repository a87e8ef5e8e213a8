/*
 * Implements a nano-protobuf message with 21 fields, numbered 1 to 21, encoded and decoded by hand
 * against the protobuf wire format. writeTo emits a field only when it differs from the default
 * set at its declaration, and computeSerializedSize must count exactly the bytes writeTo writes
 * under the same conditions, so changing a default means changing the declaration and both methods
 * together. mergeFrom reads tags until the input ends, overwriting scalars, appending to the two
 * repeated arrays, and keeping out-of-range enum values and unrecognized tags as unknown fields,
 * which super.writeTo writes back out.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class SearchOptions extends ExtendableMessageNano<SearchOptions> {
    /**
     * Creates the shared empty array lazily under the library's global init lock; the volatile
     * field and the recheck inside the lock give racing callers the same array.
     */
    public static SearchOptions[] getDefaultInstances() {
        if (defaultInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (defaultInstances == null) {
                    defaultInstances = new SearchOptions[0];
                }
            }
        }
        return defaultInstances;
    }

    public static volatile SearchOptions[] defaultInstances;

        /**
         * Null unknown data means no unrecognized fields yet, and a cachedSize of -1 marks the
         * serialized size as not yet computed, so the first size query runs computeSerializedSize.
         */
        public SearchOptions() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

		/**
		 * Writes fields in ascending field number, skipping each one that equals its default; enum
		 * fields are also skipped when null, and string and array fields when null or empty.
		 */
		@Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
				if (this.stateDecoderType != null && this.stateDecoderType != DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE) {
					output.writeInt32(1, this.stateDecoderType.getNumber());
				}
				if (this.matchType != null && this.matchType != DecoderConfig.MatchKind.EXACT_MATCH) {
					output.writeInt32(2, this.matchType.getNumber());
				}
				if (this.maxCandidates != 0) {
					output.writeInt32(3, this.maxCandidates);
				}
				// 65536 is this field's declared default, so only other values are written, and a
				// reader that finds no field 4 keeps 65536.
				if (this.windowSize != 65536) {
					output.writeInt32(4, this.windowSize);
				}
				// Comparing raw bits means -0.0f differs from 0.0f and gets written, while +0.0f
				// is left off the wire.
				if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
					output.writeFloat(5, this.threshold);
				}
				if (this.tokenIteratorType != null && this.tokenIteratorType != DecoderConfig.IteratorKind.TOKEN_ITERATOR) {
					output.writeInt32(6, this.tokenIteratorType.getNumber());
				}
				// useCache starts true, so it is written only when false; normalize, lowercase and
				// trimWhitespace follow the same inverted rule.
				if (!this.useCache) {
					output.writeBool(7, this.useCache);
				}
				// Unpacked encoding: each element gets its own tag for field 8 followed by its
				// varint.
				if (this.tokenIds != null && this.tokenIds.length > 0) {
					for (int i = 0; i < this.tokenIds.length; ++i) {
						output.writeInt32(8, this.tokenIds[i]);
					}
				}
				if (this.scoreType != null && this.scoreType != DecoderConfig.CountKind.TOKEN_COUNT) {
					output.writeInt32(9, this.scoreType.getNumber());
				}
				if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
					output.writeFloat(10, this.scale);
				}
				if (!this.normalize) {
					output.writeBool(11, this.normalize);
				}
				if (this.label != null && !this.label.equals("")) {
					output.writeString(12, this.label);
				}
				if (this.verbose) {
					output.writeBool(13, this.verbose);
				}
				if (!this.lowercase) {
					output.writeBool(14, this.lowercase);
				}
				if (!this.trimWhitespace) {
					output.writeBool(15, this.trimWhitespace);
				}
                if (this.strict) {
                    output.writeBool(16, this.strict);
                }
				// Skipped only when the bits equal those of 4.6f exactly; any other float, even
				// one that prints close to 4.6, is written.
				if (Float.floatToIntBits(this.minScore) != Float.floatToIntBits(4.6f)) {
					output.writeFloat(17, this.minScore);
				}
				if (this.debug) {
					output.writeBool(18, this.debug);
				}
				// Null elements are skipped, so a reader can get fewer strings than tags.length.
				if (this.tags != null && this.tags.length > 0) {
					for (int i = 0; i < this.tags.length; ++i) {
						final String element = this.tags[i];
						if (element != null) {
							output.writeString(19, element);
						}
					}
				}
				if (this.offset != 0) {
					output.writeInt32(20, this.offset);
				}
				if (this.limit != 0) {
					output.writeInt32(21, this.limit);
				}
			// Appends the stored unknown and extension data after the known fields.
			super.writeTo(output);
		}

        @Override
		protected final int computeSerializedSize() {
            // Begins with the base class size, which covers the unknown and extension data that
            // super.writeTo emits.
            int size = super.computeSerializedSize();
				if (this.stateDecoderType != null && this.stateDecoderType != DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE) {
					size += CodedOutputByteBufferNano.computeInt32Size(1, this.stateDecoderType.getNumber());
				}
				if (this.matchType != null && this.matchType != DecoderConfig.MatchKind.EXACT_MATCH) {
					size += CodedOutputByteBufferNano.computeInt32Size(2, this.matchType.getNumber());
				}
				if (this.maxCandidates != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxCandidates);
				}
				if (this.windowSize != 65536) {
					size += CodedOutputByteBufferNano.computeInt32Size(4, this.windowSize);
				}
				if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
					// A fixed32 float costs its tag plus 4 bytes; field 5's tag, 5 << 3 | 5 = 45,
					// fits in one varint byte, so this adds 5.
					size += CodedOutputByteBufferNano.computeTagSize(5) + 4;
				}
				if (this.tokenIteratorType != null && this.tokenIteratorType != DecoderConfig.IteratorKind.TOKEN_ITERATOR) {
					size += CodedOutputByteBufferNano.computeInt32Size(6, this.tokenIteratorType.getNumber());
				}
				if (!this.useCache) {
					// A boolean is one byte after its tag, so field 7 adds 1 + 1 = 2.
					size += CodedOutputByteBufferNano.computeTagSize(7) + 1;
				}
				if (this.tokenIds != null && this.tokenIds.length > 0) {
					int dataSize = 0;
					for (int i = 0; i < this.tokenIds.length; ++i) {
						final int element = this.tokenIds[i];
						dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
					}
					size += dataSize;
					// One tag byte per element, because field 8's tag, 8 << 3 = 64, is below 128;
					// for tokenIds {1, 300} this gives data 1 + 2 plus 2 tag bytes, 5 in all.
					size += 1 * this.tokenIds.length;
				}
				if (this.scoreType != null && this.scoreType != DecoderConfig.CountKind.TOKEN_COUNT) {
					size += CodedOutputByteBufferNano.computeInt32Size(9, this.scoreType.getNumber());
				}
				if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
					size += CodedOutputByteBufferNano.computeTagSize(10) + 4;
				}
				if (!this.normalize) {
					size += CodedOutputByteBufferNano.computeTagSize(11) + 1;
				}
				if (this.label != null && !this.label.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(12, this.label);
				}
				if (this.verbose) {
					size += CodedOutputByteBufferNano.computeTagSize(13) + 1;
				}
				if (!this.lowercase) {
					size += CodedOutputByteBufferNano.computeTagSize(14) + 1;
				}
				if (!this.trimWhitespace) {
					size += CodedOutputByteBufferNano.computeTagSize(15) + 1;
				}
                if (this.strict) {
                    size += CodedOutputByteBufferNano.computeTagSize(16) + 1;
                }
				if (Float.floatToIntBits(this.minScore) != Float.floatToIntBits(4.6f)) {
					// Field 17's tag, 17 << 3 | 5 = 141, needs two varint bytes, so this adds 2 +
					// 4 = 6.
					size += CodedOutputByteBufferNano.computeTagSize(17) + 4;
				}
				if (this.debug) {
					size += CodedOutputByteBufferNano.computeTagSize(18) + 1;
				}
				if (this.tags != null && this.tags.length > 0) {
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < this.tags.length; ++i) {
						final String element = this.tags[i];
						if (element != null) {
							++dataCount;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					// Field 19's tag, 19 << 3 | 2 = 154, takes two bytes per element; only
					// non-null elements are counted, which matches what writeTo emits.
					size += 2 * dataCount;
				}
				if (this.offset != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(20, this.offset);
				}
				if (this.limit != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(21, this.limit);
				}
			return size;
		}

        @Override
		public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
			// Each pass reads one tag, whose value is field number << 3 | wire type; known tags
			// assign or append and continue, and a tag of 0 means the input has ended.
			while (true) {
				final int tag = input.readTag();
				switch (tag) {
					case 0: {
						break;
					}
					case 8: {
						// Saves the position before the varint so that an unlisted value can be
						// rewound and stored whole as an unknown field rather than dropped.
						final int rawValue = input.getPosition();
						final int value = input.readInt32();
						// Only numbers 0 to 8 are accepted; a 9, for example, goes to unknown data
						// and stateDecoderType keeps its previous value.
						switch (value) {
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
							case 8: {
								this.stateDecoderType = DecoderConfig.DecoderKind.forNumber(value);
								continue;
							}
							default: {
								input.rewindToPosition(rawValue);
								storeUnknownField(input, tag);
								continue;
							}
						}
					}
					case 16: {
						final int rawValue2 = input.getPosition();
						final int value2 = input.readInt32();
						switch (value2) {
							case 0:
							case 1: {
								this.matchType = DecoderConfig.MatchKind.forNumber(value2);
								continue;
							}
							default: {
								input.rewindToPosition(rawValue2);
								storeUnknownField(input, tag);
								continue;
							}
						}
					}
					case 24: {
						this.maxCandidates = input.readInt32();
						continue;
					}
					case 32: {
						this.windowSize = input.readInt32();
						continue;
					}
					// Tag 45 is field 5 with wire type 5 (fixed32): four little-endian bytes
					// reinterpreted as a float.
					case 45: {
						this.threshold = Float.intBitsToFloat(input.readRawLittleEndian32());
						continue;
					}
					case 48: {
						final int rawValue3 = input.getPosition();
						final int value3 = input.readInt32();
						switch (value3) {
							case 0:
							case 1: {
								this.tokenIteratorType = DecoderConfig.IteratorKind.forNumber(value3);
								continue;
							}
							default: {
								input.rewindToPosition(rawValue3);
								storeUnknownField(input, tag);
								continue;
							}
						}
					}
					case 56: {
						this.useCache = input.readBool();
						continue;
					}
					// Unpacked field 8: getRepeatedFieldArrayLength counts the consecutive tag-64
					// entries, the loop reads each value and then consumes the next identical tag,
					// and the last value is read without a tag so the following tag is left for
					// readTag.
					case 64: {
						final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
						final int i = (this.tokenIds == null) ? 0 : this.tokenIds.length;
						// The existing elements are copied into a longer new array, so repeated
						// occurrences, within one message or across merges, append rather than
						// replace.
						final int[] newArray = new int[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tokenIds, 0, newArray, 0, i);
						}
						int j = i;
						for (; j < newArray.length - 1; ++j) {
							newArray[j] = input.readInt32();
							input.readTag();
						}
						newArray[j] = input.readInt32();
						this.tokenIds = newArray;
						continue;
					}
					// Packed form of field 8 (wire type 2): the length prefix sets a limit, a
					// first pass counts the varints, then the position is rewound and a second
					// pass fills the longer array.
					case 66: {
						final int limit = input.pushLimit(input.readInt32());
						// Despite its name, this holds the stream position at the start of the
						// packed data, which the rewind returns to.
						final int bytesUntilLimit = input.getPosition();
						int arrayLength = 0;
						while (input.getBytesUntilLimit() > 0) {
							input.readInt32();
							++arrayLength;
						}
						input.rewindToPosition(bytesUntilLimit);
						final int i = (this.tokenIds == null) ? 0 : this.tokenIds.length;
						final int[] newArray = new int[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tokenIds, 0, newArray, 0, i);
						}
						for (int j = i; j < newArray.length; ++j) {
							newArray[j] = input.readInt32();
						}
						this.tokenIds = newArray;
						// Restores the enclosing limit so parsing resumes after the packed block.
						input.popLimit(limit);
						continue;
					}
					case 72: {
						final int rawValue4 = input.getPosition();
						final int value4 = input.readInt32();
						switch (value4) {
							case 0:
							case 1:
							case 2: {
								this.scoreType = DecoderConfig.CountKind.forNumber(value4);
								continue;
							}
							default: {
								input.rewindToPosition(rawValue4);
								storeUnknownField(input, tag);
								continue;
							}
						}
					}
					case 85: {
						this.scale = Float.intBitsToFloat(input.readRawLittleEndian32());
						continue;
					}
					case 88: {
						this.normalize = input.readBool();
						continue;
					}
					case 98: {
						this.label = input.readString();
						continue;
					}
					case 104: {
						this.verbose = input.readBool();
						continue;
					}
					case 112: {
						this.lowercase = input.readBool();
						continue;
					}
					case 120: {
						this.trimWhitespace = input.readBool();
						continue;
					}
                    case 128: {
                        this.strict = input.readBool();
                        continue;
                    }
					case 141: {
						this.minScore = Float.intBitsToFloat(input.readRawLittleEndian32());
						continue;
					}
					case 144: {
						this.debug = input.readBool();
						continue;
					}
					// Uses the same counting and tag-consuming scheme as unpacked field 8, here
					// for the strings of field 19.
					case 154: {
						final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 154);
						final int i = (this.tags == null) ? 0 : this.tags.length;
						final String[] newArray = new String[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tags, 0, newArray, 0, i);
						}
						int j = i;
						for (; j < newArray.length - 1; ++j) {
							newArray[j] = input.readString();
							input.readTag();
						}
						newArray[j] = input.readString();
						this.tags = newArray;
						continue;
					}
					case 160: {
						this.offset = input.readInt32();
						continue;
					}
					case 168: {
						this.limit = input.readInt32();
						continue;
					}
					// Hands unrecognized tags to the base class; a false return stops parsing and
					// returns this message with whatever was read so far.
					default: {
						if (!super.storeUnknownField(input, tag)) {
							return this;
						}
						continue;
					}
				}
				// Reached only from the tag 0 case, whose break leaves the switch but not the
				// loop.
				return this;
			}
		}

        /**
         * These defaults must match the comparisons in writeTo and computeSerializedSize, or a
         * default value would be written, or a non-default one dropped.
         */
        public DecoderConfig.DecoderKind stateDecoderType = DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE;
        public DecoderConfig.MatchKind matchType = DecoderConfig.MatchKind.EXACT_MATCH;
        public int maxCandidates = 0;
        public int windowSize = 65536;
        public float threshold = 0.0f;
        public DecoderConfig.IteratorKind tokenIteratorType = DecoderConfig.IteratorKind.TOKEN_ITERATOR;
        public boolean useCache = true;
        public int[] tokenIds;
        public DecoderConfig.CountKind scoreType = DecoderConfig.CountKind.TOKEN_COUNT;
        public float scale = 0.0f;

        public boolean normalize = true;
        public String label = "";
        public boolean verbose = false;
        public boolean lowercase = true;
        public boolean trimWhitespace = true;
        public boolean strict = false;
        public float minScore = 4.6f;
        public boolean debug = false;
        public String[] tags;
        public int offset = 0;
        public int limit = 0;

        {
            this.tokenIds = WireFormatNano.EMPTY_INT_ARRAY;
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        }
    }
