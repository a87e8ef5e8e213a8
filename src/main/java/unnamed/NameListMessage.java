/*
 * Protobuf nano message with a repeated string field 1 held in names, plus unknown fields from the
 * base class. mergeFrom appends each run of field-1 strings, writeTo writes each non-null string,
 * and computeSerializedSize totals those same strings, so a change to one must be made in the
 * other.
 */
package unnamed;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

public final class NameListMessage extends ExtendableMessageNano implements Cloneable {
  /**
   * Starts as the shared empty string array; the constructor leaves it there, as there is no
   * clear() method.
   */
  public String[] names = WireFormatNano.EMPTY_STRING_ARRAY;

  public NameListMessage() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private final NameListMessage copy() {
    NameListMessage result;
    try {
      result = (NameListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if ((this.names != null) && (this.names.length > 0)) {
      // Only the array is cloned; the String elements themselves are shared, since strings cannot
      // be changed.
      result.names = this.names.clone();
    }
    return result;
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof NameListMessage)) {
      return false;
    }
    NameListMessage haz = (NameListMessage) thang;
    if (!InternalNano.equals(this.names, haz.names)) {
      return false;
    }
    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.isEmpty());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.names);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void writeTo(CodedOutputByteBufferNano dest) throws IOException {
    if ((this.names != null) && (this.names.length > 0)) {
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          dest.writeString(1, element);
        }
      }
    }
    super.writeTo(dest);
  }

  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((this.names != null) && (this.names.length > 0)) {
      // Each non-null string costs its length-prefixed size plus one tag byte, since tag 10 fits
      // in a single varint byte. For example, "ab" and "xyz" give 3 + 4 for the data plus 2 for
      // the tags, 9 bytes.
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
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
          // With no names held and a run of 1 string, bigger has 1 slot, the loop body does not
          // run, and the single string is read into slot 0 with no tag read after it.
          bigger = new String[(this.names == null ? 0 : this.names.length) + arrayLength];
          if (this.names != null) {
            System.arraycopy(this.names, 0, bigger, 0, this.names.length);
          }
          for (int i = (this.names == null ? 0 : this.names.length); i < bigger.length - 1; i++) {
            // Consumes the tag 10 of the next string in the run, which getRepeatedFieldArrayLength
            // counted but left unread.
            bigger[i] = source.readString();
            source.readTag();
          }
          bigger[(bigger.length - 1)] = source.readString();
          this.names = bigger;
          break;
        default:
          if (!super.storeUnknownField(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final NameListMessage clone() {
    return copy();
  }
}
