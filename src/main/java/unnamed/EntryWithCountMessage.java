/*
 * Encodes and decodes one ComposingState entry with a count, a nested descriptor and a flags value
 * as protobuf fields 1 to 4. writeTo and computeSerializedSize skip the same absent values (null
 * objects, zero ints), so their results agree. mergeFrom replaces the entry and the ints when
 * their tags appear but merges into an existing descriptor. clone goes through deepCopy, which
 * clones the descriptor and shares the entry.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

public final class EntryWithCountMessage extends ExtendableMessageNano implements Cloneable {

  /**
   * Field 1, written as length-delimited bytes; null means absent.
   */
  public ComposingState entry;

  /**
   * Field 2; 0 is not written, so 0 and unset read back the same.
   */
  public int count;

  /**
   * Field 3, an embedded message; null means absent.
   */
  public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;

  /**
   * Field 4; 0 is not written.
   */
  public int flags;

  public EntryWithCountMessage() {
    this.entry = null;
    this.count = 0;
    this.descriptor = null;
    this.flags = 0;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private final EntryWithCountMessage deepCopy() {
    EntryWithCountMessage ret = null;
    try {
      ret = (EntryWithCountMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // super.clone already copied this reference, so the copy and the original share the same entry
    // object.
    if (this.entry != null) {
      ret.entry = this.entry;
    }

    if (this.descriptor != null) {
      // The descriptor is cloned so later merges into one message's descriptor don't change the
      // other's.
      ret.descriptor = this.descriptor.clone();
    }

    return ret;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EntryWithCountMessage)) {
      return false;
    }
    EntryWithCountMessage other = (EntryWithCountMessage) o;
    if (this.entry == null) {
      if (other.entry != null) {
        return false;
      }
    } else if (!this.entry.equals(other.entry)) {
      return false;
    }
    if (this.count != other.count) {
      return false;
    }
    if (this.descriptor == null) {
      if (other.descriptor != null) {
        return false;
      }
    } else if (!this.descriptor.equals(other.descriptor)) {
      return false;
    }
    if (this.flags != other.flags) {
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
    // Each field is mixed in with the multiplier 31 in declaration order; a null object adds 0.
    result = 31 * result + (this.entry == null ? 0 : this.entry.hashCode());
    result = 31 * result + this.count;
    result = 31 * result + (this.descriptor == null ? 0 : this.descriptor.hashCode());
    result = 31 * result + this.flags;
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    if (this.entry != null) {
      // The entry goes out as its own serialized bytes under field 1, which on the wire equals an
      // embedded message.
      codedOutputStream.writeBytes(1, this.entry.toByteArray());
    }

    if (this.count != 0) {
      codedOutputStream.writeInt32(2, this.count);
    }

    if (this.descriptor != null) {
      codedOutputStream.writeMessage(3, this.descriptor);
    }

    if (this.flags != 0) {
      codedOutputStream.writeInt32(4, this.flags);
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    if (this.entry != null) {
      // Sized as an embedded message under field 1, which matches the tag, length and bytes
      // writeTo emits.
      ret += CodedOutputStream.computeMessageSize(1, this.entry);
    }

    if (this.count != 0) {
      ret += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    }

    if (this.descriptor != null) {
      ret += CodedOutputByteBufferNano.computeMessageSize(3, this.descriptor);
    }

    if (this.flags != 0) {
      ret += CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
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
          // A later field 1 tag replaces the entry parsed earlier instead of merging into it.
          this.entry = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
          break;
        case 16:
          this.count = codedInputStream.readInt32();
          break;
        case 26:
          // The descriptor is created only once; a repeated field 3 merges into the existing
          // instance through readMessage.
          if (this.descriptor == null) {
            this.descriptor = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
          }

          codedInputStream.readMessage(this.descriptor);
          break;
        case 32:
          this.flags = codedInputStream.readInt32();
          break;
      }
    }
  }

  @Override
  public final EntryWithCountMessage clone() {
    return deepCopy();
  }
}
