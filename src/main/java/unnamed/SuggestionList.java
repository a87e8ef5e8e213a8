/*
 * Implements a nano-protobuf message with two repeated fields: strings under field 1 and
 * IntMatrixMessage entries under field 2. Entries are written as length-delimited bytes from
 * toByteArray and read back through IntMatrixMessage's lite parser, so the two protobuf runtimes
 * meet only at the byte level. writeTo and computeSerializedSize both skip null elements, so they
 * count the same entries, and mergeFrom appends to the existing arrays instead of replacing them.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class SuggestionList extends ExtendableMessageNano<SuggestionList> {

        /**
         * A cachedSize of -1 means no size is cached yet, so the first size query computes it.
         */
        public SuggestionList() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.labels != null && this.labels.length > 0) {
                for (int i = 0; i < this.labels.length; ++i) {
                    final String element = this.labels[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    final IntMatrixMessage element = this.entries[i];
                    if (element != null) {
                        // Serializes the nested message to bytes first; computeMessageSize below
                        // counts the same tag, length prefix and payload as this encoding.
                        output.writeBytes(2, element.toByteArray());
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
		protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.labels != null && this.labels.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.labels.length; ++i) {
                    final String element = this.labels[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 1's tag, 1 << 3 | 2 = 10, fits in one byte, so each non-null label adds
                // one byte beyond its length-prefixed data.
                size += 1 * dataCount;
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    final IntMatrixMessage element = this.entries[i];
                    if (element != null) {
                        size += CodedOutputStream.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        break;
                    }
                    case 10: {
                        // Counts the consecutive tag-10 entries, reads each string and then the
                        // next identical tag, and reads the last string without a tag so the
                        // following field's tag is left for readTag.
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        final int i = (this.labels == null) ? 0 : this.labels.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.labels, 0, newArray, 0, i);
                        }
                        int j = i;
                        for (; j < newArray.length - 1; ++j) {
                            newArray[j] = input.readString();
                            input.readTag();
                        }
                        newArray[j] = input.readString();
                        this.labels = newArray;
                        continue;
                    }
                    case 18: {
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        final int i = (this.entries == null) ? 0 : this.entries.length;
                        // Declared as Object[] for the fill loop but created as
                        // IntMatrixMessage[], so the cast when assigning succeeds.
                        final Object[] newArray2 = new IntMatrixMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray2, 0, i);
                        }
                        int j = i;
                        for (; j < newArray2.length - 1; ++j) {
                            // Each element is parsed from its own length-delimited slice by the
                            // parser of IntMatrixMessage's default instance; a malformed slice
                            // makes parseFrom throw, and entries is left unassigned.
                            newArray2[j] = IntMatrixMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                            input.readTag();
                        }
                        newArray2[j] = IntMatrixMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
                        this.entries = (IntMatrixMessage[]) newArray2;
                        continue;
                    }
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
                // Reached after a tag of 0 ends the input.
                return this;
            }
        }

        /**
         * The initializer blocks after both arrays give non-null empty defaults, so the null
         * checks in writeTo and computeSerializedSize only matter when a caller assigns null.
         */
        public String[] labels; {
            this.labels = WireFormatNano.EMPTY_STRING_ARRAY;
        }
        public IntMatrixMessage[] entries; {
            this.entries = new IntMatrixMessage[0];
        }
    }
