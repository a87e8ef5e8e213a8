/*
 * Holds one segmentation rule of seven fields, including a nested RuleMeta and a repeated list of
 * HmmDictEntry records, and moves it to and from the protobuf wire format. writeTo and
 * computeSerializedSize apply the same default tests field by field. mergeFrom reads tagged fields
 * until the input ends, appending entries and keeping unrecognized segmenter numbers as unknown
 * fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import unnamed.SegmenterProto.SegmenterType;

public final class SegmentRule extends ExtendableMessageNano<SegmentRule> {

  public String text = "";

  public RuleMeta meta = null;

  /**
   * Default 18, not 0: writeTo and computeSerializedSize compare against 18, so a value of 0 is
   * written while 18 is left out.
   */
  public int minFreq = 18;

  public int maxFreq = 0;

  /**
   * Default 26; as with minFreq, only values other than 26 reach the output.
   */
  public int maxLength = 26;

  /**
   * Shares HmmDictEntry's empty array until entries are parsed; null slots are skipped when
   * writing.
   */
  public HmmDictEntry[] entries =
      HmmDictEntry.emptyArray();

  /**
   * Field 7; DEFAULT_SEGMENTER and null are never written.
   */
  public SegmenterType segmenterType =
      SegmenterType.DEFAULT_SEGMENTER;

  /**
   * Null until emptyArray first runs.
   */
  public static volatile SegmentRule[] defaultArray;

  /**
   * Shared zero-length array built once under InternalNano.LAZY_INIT_LOCK, as in HmmDictEntry.
   */
  public static SegmentRule[] emptyArray() {
    if (defaultArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (defaultArray == null) {
          defaultArray = new SegmentRule[0];
        }
      }
    }
    return defaultArray;
  }

  /**
   * A cachedSize of -1 marks the size as not yet computed.
   */
  public SegmentRule() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * Fields go out in number order from 1 to 7, followed by any stored unknown fields.
   */
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (this.text != null && !this.text.equals("")) {
      output.writeString(1, this.text);
    }
    if (this.meta != null) {
      output.writeMessage(2, this.meta);
    }
    if (this.minFreq != 18) {
      output.writeInt32(3, this.minFreq);
    }
    if (this.maxFreq != 0) {
      output.writeInt32(4, this.maxFreq);
    }
    if (this.maxLength != 26) {
      output.writeInt32(5, this.maxLength);
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        HmmDictEntry element = this.entries[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    if (segmenterType != SegmenterType.DEFAULT_SEGMENTER
        && segmenterType != null) {
      output.writeInt32(7, segmenterType.getNumber());
    }
    super.writeTo(output);
  }

  /**
   * Must keep the exact tests of writeTo, including the 18 and 26 defaults, or the size will not
   * match the bytes written.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.text != null && !this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }
    if (this.meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.meta);
    }
    if (this.minFreq != 18) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.minFreq);
    }
    if (this.maxFreq != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxFreq);
    }
    if (this.maxLength != 26) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxLength);
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        HmmDictEntry element = this.entries[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (segmenterType != SegmenterType.DEFAULT_SEGMENTER
        && segmenterType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, segmenterType.getNumber());
    }
    return size;
  }

  /**
   * Returns at tag 0 (end of input) or when an unknown tag cannot be stored; scalar fields take
   * their last occurrence.
   */
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.text = input.readString();
          break;
        }
        // Tag 18 merges into an existing RuleMeta rather than replacing it.
        case 18: {
          if (this.meta == null) {
            this.meta = new RuleMeta();
          }
          input.readMessage(this.meta);
          break;
        }
        // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints (for example 5 << 3 = 40); any int32
        // is accepted, with no range check.
        case 24: {
          this.minFreq = input.readInt32();
          break;
        }
        case 32: {
          this.maxFreq = input.readInt32();
          break;
        }
        case 40: {
          this.maxLength = input.readInt32();
          break;
        }
        // Tag 50 is field 6 (6 << 3 | 2). The array grows by the counted run as in SegmentList:
        // one readMessage per record, with readTag consuming the tag between records but not after
        // the last, and existing entries kept in front.
        case 50: {
          int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.entries == null ? 0 : this.entries.length;
          HmmDictEntry newArray[] =
              new HmmDictEntry[i + repeatedFieldArrayLength];
          if (i != 0) {
            System.arraycopy(this.entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new HmmDictEntry();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new HmmDictEntry();
          input.readMessage(newArray[i]);
          this.entries = newArray;
          break;
        }
        // Tag 56 is field 7; only 0 and 1 map to a SegmenterType, and other numbers are rewound
        // and stored as unknown, so segmenterType keeps its prior value.
        case 56: {
          int tmpPos = input.getPosition();
          int value = input.readInt32();
          switch (value) {
            case 0: case 1:
              this.segmenterType = SegmenterType.fromNumber(value);
              break;
            default:
              input.rewindToPosition(tmpPos);
              storeUnknownField(input, tag);
          }
          break;
        }
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
