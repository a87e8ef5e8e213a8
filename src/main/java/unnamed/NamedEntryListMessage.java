/*
 * Encodes and decodes a name and a list of ComposingState items as protobuf fields 1 and 2.
 * writeTo and computeSerializedSize skip an empty name and null item slots in the same way, so
 * their results agree. mergeFrom overwrites the name but appends items after any already held.
 * clone goes through deepCopy, which gives the copy a new items array holding the same element
 * references.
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
 * MessageNano with a string name (field 1) and repeated ComposingState items (field 2). The defaults
 * are "" and an empty array.
 */
public final class NamedEntryListMessage extends ExtendableMessageNano implements Cloneable {

  public String name;

  public ComposingState[] items;

  public NamedEntryListMessage() {
    this.name = "";
    this.items = new ComposingState[0];
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private final NamedEntryListMessage deepCopy() {
    NamedEntryListMessage ret = null;
    try {
      ret = (NamedEntryListMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Only the array is new; each slot still points to the original ComposingState, and null slots
    // remain null.
    if (this.items != null && this.items.length > 0) {
      ret.items = new ComposingState[this.items.length];
      for (int i = 0; i < this.items.length; ++i) {
        if (this.items[i] != null) {
          ret.items[i] = this.items[i];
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
    if (!(o instanceof NamedEntryListMessage)) {
      return false;
    }
    NamedEntryListMessage other = (NamedEntryListMessage) o;
    // A null name and "" compare unequal, though neither is written, so both encode the same way.
    if (this.name == null) {
      if (other.name != null) {
        return false;
      }
    } else if (!this.name.equals(other.name)) {
      return false;
    }
    if (!InternalNano.equals(this.items, other.items)) {
      return false;
    }
    if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
      return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    } else {
      return this.unknownFieldData.equals(other.unknownFieldData);
    }
  }

  @Override
  public final int hashCode() {
    int result = 527 + this.getClass().getName().hashCode();
    // Fields are mixed in with the multiplier 31 in order: name, items, then unknown fields.
    result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
    result = 31 * result + InternalNano.hashCode(this.items);
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    if (this.name != null && !this.name.equals("")) {
      codedOutputStream.writeString(1, this.name);
    }

    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        ComposingState msg = this.items[i];
        if (msg != null) {
          // Each non-null item goes out as a length-delimited field 2 holding its serialized
          // bytes, the same wire form as an embedded message.
          codedOutputStream.writeBytes(2, msg.toByteArray());
        }
      }
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    if (this.name != null && !this.name.equals("")) {
      ret += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }

    if (this.items != null && this.items.length > 0) {
      for (int i = 0; i < this.items.length; ++i) {
        ComposingState msg = this.items[i];
        if (msg != null) {
          // Sized as an embedded field 2 message, which matches the tag, length and bytes writeTo
          // writes for that slot.
          ret += CodedOutputStream.computeMessageSize(2, msg);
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
          this.name = codedInputStream.readString();
          break;
        case 18:
          // Counts the run of consecutive field 2 tags, starting at the current one, so the array
          // grows once. Example: 1 item held and 2 tags in a row gives a new array of 3.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 18);
          int i = this.items == null ? 0 : this.items.length;
          ComposingState[] newArray = new ComposingState[arrayLength + i];
          if (i != 0) {
            System.arraycopy(this.items, 0, newArray, 0, i);
          }

          // Fills all new slots but the last, consuming the next field 2 tag of the run after each
          // item. In the example only index 1 is filled here.
          while (i < newArray.length - 1) {
            newArray[i] = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
            codedInputStream.readTag();
            ++i;
          }

          // The last item is read without consuming a tag, leaving the following tag for the outer
          // loop. In the example this fills index 2.
          newArray[i] = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
          this.items = newArray;
      }
    }
  }

  @Override
  public final NamedEntryListMessage clone() {
    return deepCopy();
  }
}
