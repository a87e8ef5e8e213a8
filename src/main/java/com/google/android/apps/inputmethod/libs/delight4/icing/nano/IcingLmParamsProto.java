/*
 * Defines a nano protobuf message of language-model parameters: nineteen scalar fields numbered 1
 * to 19 plus a repeated int32 field 20. mergeFrom decodes wire tags into fields, writeTo emits
 * each non-default field in field-number order, and computeSerializedSize must add up exactly the
 * bytes writeTo produces, since the nano runtime uses that size for output. Two nested interfaces
 * hold the integer constants accepted for the enum-valued fields 15 and 19.
 */
package com.google.android.apps.inputmethod.libs.delight4.icing.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface IcingLmParamsProto {

    public final class IcingLmParams extends ExtendableMessageNano<IcingLmParams> {
        /**
         * Field numbers follow declaration order, from primaryFlag as 1 to keyCodes as 20; every
         * scalar starts at its proto default, so writeTo skips it until it is set.
         */
        public boolean primaryFlag = false;
        public boolean secondaryFlag = false;
        private int threshold = 0;
        private int maxCount = 0;
        private double weight = 0.0d;
        public int ratio = 0;
        private int minCount = 0;
        private int limit = 0;
        private boolean allowEmpty = false;
        private boolean allowRepeat = false;
        private boolean skipSpaces = false;
        private boolean capitalize = false;
        private boolean autoCorrect = false;
        private boolean predictNext = false;
        private int letterCaseAlgorithm = 0;
        private int filterLength = 0;
        private int filterLimit = 0;
        private boolean splitWords = false;
        private int alphaNumericFilter = 0;
        /**
         * Starts as the shared empty array rather than null, though mergeFrom and both
         * serialization paths also tolerate null.
         */
        private int[] keyCodes = WireFormatNano.EMPTY_INT_ARRAY;

        /**
         * Reads tags until input runs out or the base class declines to store a tag, then returns
         * this. Each tag is field number times eight plus wire type: 8 is field 1 as a varint, 41
         * is field 5 as fixed64 (5*8+1), 128 is field 16 as a varint. Scalars overwrite any
         * earlier value, while keyCodes grows, matching protobuf merge rules.
         */
        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted; the break leaves the switch and reaches
                    // the return below.
                    case 0:
                        break;
                    case 8:
                        this.primaryFlag = input.readBool();
                        continue;
                    case 16:
                        this.secondaryFlag = input.readBool();
                        continue;
                    case 24:
                        this.threshold = input.readInt32();
                        continue;
                    case 32:
                        this.maxCount = input.readInt32();
                        continue;
                    case 41:
                        // The double arrives as eight raw little-endian bytes and is rebuilt from
                        // its IEEE 754 bit pattern.
                        this.weight = Double.longBitsToDouble(input.readRawLittleEndian64());
                        continue;
                    case 48:
                        this.ratio = input.readInt32();
                        continue;
                    case 56:
                        this.minCount = input.readInt32();
                        continue;
                    case 64:
                        this.limit = input.readInt32();
                        continue;
                    case 72:
                        this.allowEmpty = input.readBool();
                        continue;
                    case 80:
                        this.allowRepeat = input.readBool();
                        continue;
                    case 88:
                        this.skipSpaces = input.readBool();
                        continue;
                    case 96:
                        this.capitalize = input.readBool();
                        continue;
                    case 104:
                        this.autoCorrect = input.readBool();
                        continue;
                    case 112:
                        this.predictNext = input.readBool();
                        continue;
                    // Enum field 15: only 0, 1 and 2 are stored; any other number is dropped and
                    // letterCaseAlgorithm keeps its previous value.
                    case 120: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.letterCaseAlgorithm = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 128:
                        this.filterLength = input.readInt32();
                        continue;
                    case 136:
                        this.filterLimit = input.readInt32();
                        continue;
                    case 144:
                        this.splitWords = input.readBool();
                        continue;
                    // Enum field 19 is filtered the same way, against the AlphaNumericFilter
                    // constants.
                    case 152: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.alphaNumericFilter = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    // Field 20 sent one varint per tag. getRepeatedFieldArrayLength counts this
                    // element plus each directly following element with the same tag, then
                    // rewinds, so all of them are read in one pass. Example: two codes already
                    // held and three tagged entries in a row give a new array of 5; indices 2 and
                    // 3 are read in the loop and index 4 after it.
                    case 160: {
                        // Unpacked repeated int32 values
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 160);
                        int[] oldCodes = this.keyCodes;
                        int length = oldCodes == null ? 0 : oldCodes.length;
                        int[] newCodes = new int[count + length];
                        if (length != 0) {
                            System.arraycopy(oldCodes, 0, newCodes, 0, length);
                        }
                        // Stops one short of the end because each read here also consumes the next
                        // entry's tag; the last value's following tag belongs to another field and
                        // must be left for the outer readTag.
                        while (length < newCodes.length - 1) {
                            newCodes[length] = input.readInt32();
                            input.readTag();
                            length++;
                        }
                        newCodes[length] = input.readInt32();
                        this.keyCodes = newCodes;
                        continue;
                    }
                    // Field 20 as one length-delimited packed block; this and the unpacked form
                    // append to the same array, so input mixing both keeps every value in arrival
                    // order.
                    case 162: {
                        // Packed repeated int32 values: count them first, then rewind and read
                        int oldLimit = input.pushLimit(input.readInt32());
                        int startPosition = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            count++;
                        }
                        // Rewinding lets the same bytes be decoded a second time into an array of
                        // exactly the right size. Example: a block holding 1, 2, 3 counts 3 and,
                        // with no earlier codes, yields a 3-element array.
                        input.rewindToPosition(startPosition);
                        int[] oldCodes = this.keyCodes;
                        int length = oldCodes == null ? 0 : oldCodes.length;
                        int[] newCodes = new int[count + length];
                        if (length != 0) {
                            System.arraycopy(oldCodes, 0, newCodes, 0, length);
                        }
                        while (length < newCodes.length) {
                            newCodes[length] = input.readInt32();
                            length++;
                        }
                        this.keyCodes = newCodes;
                        input.popLimit(oldLimit);
                        continue;
                    }
                    // Unrecognized tags are kept by the base class so they can be written back
                    // out; when it returns false, as for an end-group tag, parsing stops and
                    // returns this.
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * A cachedSize of -1 marks the serialized size as not yet computed, so the first size
         * query runs computeSerializedSize.
         */
        public IcingLmParams() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        /**
         * Writes only fields that differ from their defaults, so a freshly constructed message
         * serializes to just its stored unknown fields, which super.writeTo appends after field
         * 20.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.primaryFlag) {
                out.writeBool(1, this.primaryFlag);
            }
            if (this.secondaryFlag) {
                out.writeBool(2, this.secondaryFlag);
            }
            if (this.threshold != 0) {
                out.writeInt32(3, this.threshold);
            }
            if (this.maxCount != 0) {
                out.writeInt32(4, this.maxCount);
            }
            // Comparing raw bits means -0.0, whose bits differ from 0.0, is still written even
            // though -0.0 == 0.0 is true.
            if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(0.0d)) {
                out.writeDouble(5, this.weight);
            }
            if (this.ratio != 0) {
                out.writeInt32(6, this.ratio);
            }
            if (this.minCount != 0) {
                out.writeInt32(7, this.minCount);
            }
            if (this.limit != 0) {
                out.writeInt32(8, this.limit);
            }
            if (this.allowEmpty) {
                out.writeBool(9, this.allowEmpty);
            }
            if (this.allowRepeat) {
                out.writeBool(10, this.allowRepeat);
            }
            if (this.skipSpaces) {
                out.writeBool(11, this.skipSpaces);
            }
            if (this.capitalize) {
                out.writeBool(12, this.capitalize);
            }
            if (this.autoCorrect) {
                out.writeBool(13, this.autoCorrect);
            }
            if (this.predictNext) {
                out.writeBool(14, this.predictNext);
            }
            if (this.letterCaseAlgorithm != 0) {
                out.writeInt32(15, this.letterCaseAlgorithm);
            }
            if (this.filterLength != 0) {
                out.writeInt32(16, this.filterLength);
            }
            if (this.filterLimit != 0) {
                out.writeInt32(17, this.filterLimit);
            }
            if (this.splitWords) {
                out.writeBool(18, this.splitWords);
            }
            if (this.alphaNumericFilter != 0) {
                out.writeInt32(19, this.alphaNumericFilter);
            }
            // keyCodes is written unpacked, one field-20 tag per element, the form read by
            // mergeFrom's tag 160 branch; a null or empty array writes nothing.
            int[] codes = this.keyCodes;
            if (codes != null && codes.length > 0) {
                int i = 0;
                while (true) {
                    int[] currentCodes = this.keyCodes;
                    if (i >= currentCodes.length) {
                        break;
                    }
                    out.writeInt32(20, currentCodes[i]);
                    i++;
                }
            }
            super.writeTo(out);
        }

        /**
         * Mirrors writeTo field for field; if one changes without the other, the reported size and
         * the written bytes disagree. Each bool costs its tag plus one byte and the double its tag
         * plus eight fixed bytes.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.primaryFlag) {
                size += CodedOutputByteBufferNano.computeTagSize(1) + 1;
            }
            if (this.secondaryFlag) {
                size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
            }
            // computeInt32Size counts tag plus varint, and a negative int32 is sign-extended to
            // ten value bytes.
            if (this.threshold != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.threshold);
            }
            if (this.maxCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxCount);
            }
            if (Double.doubleToLongBits(this.weight) != Double.doubleToLongBits(0.0d)) {
                size += CodedOutputByteBufferNano.computeTagSize(5) + 8;
            }
            if (this.ratio != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.ratio);
            }
            if (this.minCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.minCount);
            }
            if (this.limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.limit);
            }
            if (this.allowEmpty) {
                size += CodedOutputByteBufferNano.computeTagSize(9) + 1;
            }
            if (this.allowRepeat) {
                size += CodedOutputByteBufferNano.computeTagSize(10) + 1;
            }
            if (this.skipSpaces) {
                size += CodedOutputByteBufferNano.computeTagSize(11) + 1;
            }
            if (this.capitalize) {
                size += CodedOutputByteBufferNano.computeTagSize(12) + 1;
            }
            if (this.autoCorrect) {
                size += CodedOutputByteBufferNano.computeTagSize(13) + 1;
            }
            if (this.predictNext) {
                size += CodedOutputByteBufferNano.computeTagSize(14) + 1;
            }
            if (this.letterCaseAlgorithm != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(15, this.letterCaseAlgorithm);
            }
            if (this.filterLength != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, this.filterLength);
            }
            if (this.filterLimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, this.filterLimit);
            }
            if (this.splitWords) {
                size += CodedOutputByteBufferNano.computeTagSize(18) + 1;
            }
            if (this.alphaNumericFilter != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, this.alphaNumericFilter);
            }
            // Example: keyCodes {1, 300} adds 1 + 2 value bytes and 2 * 2 tag bytes, 7 bytes in
            // total.
            int[] codes = this.keyCodes;
            if (codes == null || codes.length <= 0) {
                return size;
            }
            int codesSize = 0;
            for (int i = 0; i < this.keyCodes.length; i++) {
                codesSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.keyCodes[i]);
            }
            // Each element also carries a two-byte tag for field 20.
            return size + codesSize + (this.keyCodes.length * 2);
        }

        /**
         * Values stored for field 19; mergeFrom drops any other number.
         */
        public interface AlphaNumericFilter {
            public static final int FILTER_PURE_NUMBERS = 1;
            public static final int FILTER_WORDS_WITH_DIGITS = 2;
            public static final int NO_FILTER = 0;
        }

        /**
         * Values stored for field 15, filtered the same way in mergeFrom.
         */
        public interface LetterCaseAlgorithm {
            public static final int ALWAYS_LOWER_CASE = 1;
            public static final int LOWER_CASE_FOR_START_OF_SENTENCE_NON_OOV = 2;
            public static final int NO_ALGORITHM = 0;
        }
    }
}
