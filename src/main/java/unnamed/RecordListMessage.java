/*
 * Protobuf nano message with a repeated Record field 1, plus unknown fields from the base class.
 * Records arrive through mergeFrom as nested messages and leave through writeTo as
 * length-delimited bytes holding each Record's encoding. That is the same wire form as a nested
 * message, which lets computeSerializedSize count them with computeMessageSize. clone deep-copies
 * each Record.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class RecordListMessage extends ExtendableMessageNano implements Cloneable {
  public Record[] records;

  public RecordListMessage() {
    clear();
  }

  /**
   * Resets records to the shared empty array, drops unknown fields and marks the size as not yet
   * computed with -1.
   */
  public final RecordListMessage clear() {
    this.records = Record.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  private final RecordListMessage copy() {
    RecordListMessage result;
    try {
      result = (RecordListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if ((this.records != null) && (this.records.length > 0)) {
      // Null slots stay null in the copy; each other Record is cloned, so the two lists share no
      // elements.
      result.records = new Record[this.records.length];
      for (int i = 0; i < this.records.length; i++) {
        if (this.records[i] != null) {
          result.records[i] = this.records[i].clone();
        }
      }
    }
    return result;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RecordListMessage)) {
      return false;
    }
    RecordListMessage other = (RecordListMessage) o;
    if (!InternalNano.equals(this.records, other.records)) {
      return false;
    }
    // Null and empty unknown-field sets are treated alike, matching the 0 that hashCode uses for
    // both.
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(other.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.records);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if ((this.records != null) && (this.records.length > 0)) {
      for (int i = 0; i < this.records.length; i++) {
        Record element = this.records[i];
        if (element != null) {
          // toByteArray serializes the Record into a new array, and writeBytes then prefixes it
          // with the field-1 tag and its length.
          dest.writeBytes(1, MessageNano.toByteArray(element));
        }
      }
    }
    super.writeTo(dest);
  }

  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This must skip the same null slots as writeTo(CodedOutputByteBufferNano), or the size will not match what is written.
    if ((this.records != null) && (this.records.length > 0)) {
      for (int i = 0; i < this.records.length; i++) {
        Record element = this.records[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      int tag = source.readTag();
      int arrayLength;
      Record[] bigger;
      switch (tag) {
        case 0:
          return this;
        case 10:
          // append the incoming repeated messages to the existing ones
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(source, 10);
          // With 3 records held and a run of 1, bigger has 4 slots; the loop runs zero times and
          // slot 3 gets the one new Record.
          bigger = new Record[(this.records == null ? 0 : this.records.length) + arrayLength];
          if (this.records != null) {
            System.arraycopy(this.records, 0, bigger, 0, this.records.length);
          }
          for (int i = (this.records == null ? 0 : this.records.length); i < bigger.length - 1; i++) {
            bigger[i] = new Record();
            source.readMessage(bigger[i]);
            source.readTag();
          }
          bigger[(bigger.length - 1)] = new Record();
          source.readMessage(bigger[(bigger.length - 1)]);
          this.records = bigger;
          break;
        default:
          // Unrecognised tags are stored for rewriting; a false return means an end-group tag,
          // which ends this message.
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final RecordListMessage clone() {
    return copy();
  }
}
