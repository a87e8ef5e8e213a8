/*
 * Protobuf nano message holding a repeated string field 1 in values, plus unknown fields from the
 * base class. clear() sets the defaults, mergeFrom appends each run of field-1 strings, and
 * writeTo writes every non-null string. computeSerializedSize must total the same strings, with
 * one tag byte each.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class ValueListMessage extends ExtendableMessageNano implements Cloneable {
  public String[] values;

  public ValueListMessage() {
    clear();
  }

  /**
   * values is reset to the shared empty string array rather than null, and a cachedSize of -1
   * forces the size to be recomputed.
   */
  public final ValueListMessage clear() {
    this.values = WireFormatNano.EMPTY_STRING_ARRAY;
    this.unknownFieldData = null;
    this.cachedSize = -1;
    return this;
  }

  private final ValueListMessage copy() {
    ValueListMessage result;
    try {
      result = (ValueListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if ((this.values != null) && (this.values.length > 0)) {
      // Only the array is cloned; its String elements are shared, since strings cannot be changed.
      result.values = this.values.clone();
    }
    return result;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ValueListMessage)) {
      return false;
    }
    ValueListMessage other = (ValueListMessage) o;
    if (!InternalNano.equals(this.values, other.values)) {
      return false;
    }
    // Null and empty unknown-field sets count as equal, matching the 0 that hashCode uses for
    // both.
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(other.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.values);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if ((this.values != null) && (this.values.length > 0)) {
      for (int i = 0; i < this.values.length; i++) {
        String element = this.values[i];
        // Null slots are skipped, so they do not survive writing the message and reading it back.
        if (element != null) {
          dest.writeString(1, element);
        }
      }
    }
    super.writeTo(dest);
  }

  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.values != null) && (this.values.length > 0)) {
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < this.values.length; i++) {
        String element = this.values[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Each string adds one tag byte. For example, strings sized 4 and 6 by CodedOutputByteBufferNano.a give 4 + 6 + 2
      // = 12.
      size += 1 * dataCount;
    }
    return size;
  }

  public final MessageNano mergeFrom(CodedInputByteBufferNano source) throws IOException {
    while (true) {
      int tag = source.readTag();
      int arrayLength;
      String[] bigger;
      switch (tag) {
        case 0:
          return this;
        case 10:
          // append the incoming repeated elements to the existing ones
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(source, 10);
          // With 2 values held and a run of 2 tag-10 strings, bigger has 4 slots. Slot 2 is read
          // and the tag before slot 3 is consumed; then slot 3 is read, leaving the following tag
          // for the outer loop.
          bigger = new String[(this.values == null ? 0 : this.values.length) + arrayLength];
          if (this.values != null) {
            System.arraycopy(this.values, 0, bigger, 0, this.values.length);
          }
          for (int i = (this.values == null ? 0 : this.values.length); i < bigger.length - 1; i++) {
            bigger[i] = source.readString();
            source.readTag();
          }
          bigger[(bigger.length - 1)] = source.readString();
          this.values = bigger;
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

  public final ValueListMessage clone() {
    return copy();
  }
}
