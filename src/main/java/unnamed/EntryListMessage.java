/*
 * Encodes and decodes a list of ComposingState values as repeated field 1 with the nano protobuf
 * runtime. writeTo and computeSerializedSize walk the same array and skip the same null slots, so
 * the size reported matches the bytes written. mergeFrom appends parsed entries after any already
 * held rather than replacing them. clone goes through deepCopy, which gives the copy its own
 * array. equals and hashCode both cover the entries and any unknown fields kept by the base class.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
/**
 * MessageNano holding the repeated ComposingState field 1. The default is an empty array, not null.
 */
public final class EntryListMessage extends ExtendableMessageNano implements Cloneable {

  public ComposingState[] entries;

  public EntryListMessage() {
    this.entries = new ComposingState[0];
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * The copy gets a new array, but each slot holds the same ComposingState reference as the
   * original, so changing an element is seen by both. Null slots stay null.
   */
  private final EntryListMessage deepCopy() {
    EntryListMessage ret = null;
    try {
      ret = (EntryListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (this.entries != null && this.entries.length > 0) {
      ret.entries = new ComposingState[this.entries.length];
      for (int i = 0; i < this.entries.length; ++i) {
        if (this.entries[i] != null) {
          ret.entries[i] = this.entries[i];
        }
      }
    }

    return ret;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EntryListMessage)) {
      return false;
    }
    EntryListMessage other = (EntryListMessage) o;
    if (!InternalNano.equals(this.entries, other.entries)) {
      return false;
    }
    // A null unknown-field store and an empty one count as equal, so a parsed message with no
    // unknown fields equals a freshly built one.
    if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
      return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    } else {
      return this.unknownFieldData.equals(other.unknownFieldData);
    }
  }

  @Override
  public final int hashCode() {
    // Seeding with the class name makes messages of different classes with equal fields likely to
    // hash differently. 527 is 17 times 31.
    int result = 527 + this.getClass().getName().hashCode();
    result = 31 * result + InternalNano.hashCode(this.entries);
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; ++i) {
        ComposingState msg = this.entries[i];
        if (msg != null) {
          // Each element is written as a length-delimited field 1 holding its own serialized
          // bytes, which is the same wire form as an embedded message.
          codedOutputStream.writeBytes(1, msg.toByteArray());
        }
      }
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    if (this.entries != null && this.entries.length > 0) {
      for(int i = 0; i < this.entries.length; ++i) {
        ComposingState msg = this.entries[i];
        if (msg != null) {
          // Sizes each element as an embedded field 1 message (tag, length, bytes), matching what
          // writeTo emits for the same non-null slots.
          ret += CodedOutputStream.computeMessageSize(1, msg);
        }
      }
    }

    return ret;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
    while (true) {
      int tag = codedInputStream.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!super.storeUnknownField(codedInputStream, tag)) {
            return this;
          }
          break;
        case 10:
          // Counts how many field 1 tags follow back to back, starting with the current one, so
          // the array can be grown once. Example: 2 entries held and 3 consecutive tags gives a
          // new array of 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 10);
          int i = this.entries == null ? 0 : this.entries.length;
          ComposingState[] newArray = new ComposingState[arrayLength + i];
          if (i != 0) {
            System.arraycopy(this.entries, 0, newArray, 0, i);
          }

          // Fills every new slot but the last, reading the next tag after each, which is one of
          // the consecutive field 1 tags just counted. In the example this fills indices 2 and 3.
          while (i < newArray.length - 1) {
            newArray[i] = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
            codedInputStream.readTag();
            ++i;
          }

          // The last slot is read without consuming a tag, so the outer loop's readTag sees
          // whatever follows the run. In the example this fills index 4.
          newArray[i] = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
          this.entries = newArray;
      }
    }
  }

  @Override
  public final EntryListMessage clone() {
    return deepCopy();
  }
}
