/*
 * Holds one dictionary record with five optional fields and moves it to and from the protobuf wire
 * format. writeTo emits only the fields that differ from their defaults, and computeSerializedSize
 * sums the same fields under the same tests. mergeFrom hands off to parseFields, which reads
 * tagged fields until the input ends. Enum numbers it does not recognize are kept as unknown
 * fields rather than dropped, so super.writeTo puts them back out when the entry is written again.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import unnamed.SegmenterProto.HmmDictType;

public final class HmmDictEntry extends ExtendableMessageNano<HmmDictEntry> {

  /**
   * Field 1; parsing accepts only 0 and 1, and 0 is the default that is never written.
   */
  public int dataType =
      0;

  /**
   * Field 2; HMM_TOKEN_DICT is the default and, like null, is left out of the output.
   */
  public HmmDictType hmmDictType =
      HmmDictType.HMM_TOKEN_DICT;

  public String token = "";

  public String tag = "";

  /**
   * Field 5; stays null until it is set or until a field-5 record is parsed.
   */
  public StringPair extra = null;

  /**
   * Zero-length array shared by all callers and created once under InternalNano.LAZY_INIT_LOCK. Volatile lets
   * readers outside the lock see the finished array.
   */
  public static volatile HmmDictEntry[] defaultArray;

  /**
   * Double-checked: the unlocked read skips the lock once the array exists, and the second check
   * inside the lock stops two threads from each building one.
   */
  public static HmmDictEntry[] emptyArray() {
    if (defaultArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (defaultArray == null) {
          defaultArray = new HmmDictEntry[0];
        }
      }
    }
    return defaultArray;
  }

  /**
   * A cachedSize of -1 marks the size as not yet computed; unknownFieldData stays null until
   * parsing stores an unrecognized field.
   */
  public HmmDictEntry() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * Writes fields in number order, skipping defaults, empty strings and nulls, then appends any
   * stored unknown fields through super.writeTo.
   */
  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (this.dataType != 0) {
      output.writeInt32(1, this.dataType);
    }
    if (this.hmmDictType != HmmDictType.HMM_TOKEN_DICT
        && this.hmmDictType != null) {
      output.writeInt32(2, this.hmmDictType.getNumber());
    }
    if (this.token != null && !this.token.equals("")) {
      output.writeString(3, this.token);
    }
    if (this.tag != null && !this.tag.equals("")) {
      output.writeString(4, this.tag);
    }
    if (this.extra != null) {
      output.writeMessage(5, this.extra);
    }
    super.writeTo(output);
  }

  /**
   * Must apply exactly the tests writeTo uses; a field counted here but not written, or written
   * but not counted, gives a size that does not match the bytes.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.dataType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.dataType);
    }
    if (this.hmmDictType != HmmDictType.HMM_TOKEN_DICT
        && this.hmmDictType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.hmmDictType.getNumber());
    }
    if (this.token != null && !this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.token);
    }
    if (this.tag != null && !this.tag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.tag);
    }
    if (this.extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.extra);
    }
    return size;
  }

  /**
   * Loops on tags until readTag returns 0 at end of input or an unknown tag cannot be stored, as
   * with an end-group tag; a scalar field seen twice keeps its last value. The local tag is the
   * wire tag, not the tag field.
   */
  private final HmmDictEntry parseFields(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0). An out-of-range value such as 5 throws inside
        // the try, the reader rewinds to before the value, and the field is stored as unknown
        // while dataType keeps its prior value.
        case 8: {
          int tmpPos = input.getPosition();
          try {
            int value = input.readInt32();
            if (value < 0 || value > 1) {
              throw new IllegalArgumentException(
                  new StringBuilder(40)
                      .append(value)
                      .append(" is not a valid enum DataType")
                      .toString());
            }
            this.dataType = value;
          } catch (IllegalArgumentException e) {
            input.rewindToPosition(tmpPos);
            storeUnknownField(input, tag);
          }
          break;
        }
        // Tag 16 is field 2 as a varint; values outside 0 to 2 are rewound and kept as unknown
        // rather than mapped to null.
        case 16: {
          int tmpPos = input.getPosition();
          int value = input.readInt32();
          switch (value) {
            case 0: case 1: case 2:
              this.hmmDictType = HmmDictType.fromNumber(value);
              break;
            default:
              input.rewindToPosition(tmpPos);
              storeUnknownField(input, tag);
          }
          break;
        }
        // Tag 26 is field 3 as a length-delimited string (3 << 3 | 2 = 26).
        case 26: {
          this.token = input.readString();
          break;
        }
        case 34: {
          this.tag = input.readString();
          break;
        }
        // Tag 42 reads field 5 into the existing StringPair when one is present, so repeated
        // occurrences merge instead of replacing it.
        case 42: {
          if (this.extra == null) {
            this.extra = new StringPair();
          }
          input.readMessage(this.extra);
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

  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    return parseFields(input);
  }
}
