/*
 * Encodes and decodes a nested descriptor, a 64-bit timestamp and a string label as protobuf
 * fields 1 to 3. writeTo and computeSerializedSize skip the same absent values (null descriptor,
 * zero timestamp, empty label). mergeFrom decodes the timestamp varint byte by byte and passes any
 * failure on through an unchecked rethrow, so callers can receive checked exceptions that are not
 * declared. clone goes through deepCopy, which clones the descriptor.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

public final class TimestampedLabelMessage extends ExtendableMessageNano implements Cloneable {

  /**
   * Field 1, an embedded message; null means absent.
   */
  public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;

  /**
   * Field 2, written as int64; 0 is left out.
   */
  public long timestamp;

  /**
   * Field 3; null and "" are left out.
   */
  public String label;

  public TimestampedLabelMessage() {
    this.descriptor = null;
    this.timestamp = 0L;
    this.label = "";
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private final TimestampedLabelMessage deepCopy() {
    TimestampedLabelMessage ret = null;
    try {
      ret = (TimestampedLabelMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (this.descriptor != null) {
      // Cloning the descriptor keeps a later merge into one message's descriptor from showing up
      // in the copy.
      ret.descriptor = this.descriptor.clone();
    }
    return ret;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TimestampedLabelMessage)) {
      return false;
    }
    TimestampedLabelMessage other = (TimestampedLabelMessage) o;
    if (this.descriptor == null) {
      if (other.descriptor != null) {
        return false;
      }
    } else if (!this.descriptor.equals(other.descriptor)) {
      return false;
    }

    if (this.timestamp != other.timestamp) {
      return false;
    }
    if (this.label == null) {
      if (other.label != null) {
        return false;
      }
    } else if (!this.label.equals(other.label)) {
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
    result = 31 * result + (this.descriptor == null ? 0 : this.descriptor.hashCode());
    // Folds the high 32 bits of the timestamp into the low 32, the same mix Long.hashCode uses, so
    // both halves affect the hash.
    result = 31 * result + ((int) (this.timestamp ^ this.timestamp >>> 32));
    result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    if (this.descriptor != null) {
      codedOutputStream.writeMessage(1, this.descriptor);
    }

    if (this.timestamp != 0L) {
      // As an int64 varint, a negative timestamp always takes ten bytes, and a small positive one
      // takes few.
      codedOutputStream.writeInt64(2, this.timestamp);
    }

    if (this.label != null && !this.label.equals("")) {
      codedOutputStream.writeString(3, this.label);
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    if (this.descriptor != null) {
      ret += CodedOutputByteBufferNano.computeMessageSize(1, this.descriptor);
    }

    if (this.timestamp != 0L) {
      ret += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
    }

    if (this.label != null && !this.label.equals("")) {
      ret += CodedOutputByteBufferNano.computeStringSize(3, this.label);
    }

    return ret;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano codedInputStream) throws IOException {
    // Every throwable from the loop, including IOException, is rethrown unchanged through
    // rethrowUnchecked.
    try {
      readLoop:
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
            if (this.descriptor == null) {
              this.descriptor = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
            }
            codedInputStream.readMessage(this.descriptor);
            break;
          case 16: {
            // Reads the timestamp as a base-128 varint of at most ten bytes.
            long value = 0L;
            // shift takes the values 0, 7, and so on up to 63, which is ten passes. Example: bytes
            // 0xAC then 0x02 give 0x2C, plus 2 shifted left by 7, which is 44 + 256 = 300.
            for (int shift = 0; shift < 64; shift += 7) {
              byte b = codedInputStream.readRawByte();
              value |= (long) (b & 0x7f) << shift;
              // A clear high bit marks the last byte; continue readLoop leaves both the byte loop
              // and the switch and goes on to read the next tag.
              if ((b & 0x80) == 0) {
                this.timestamp = value;
                continue readLoop;
              }
            }
            // Reached only when ten bytes all had the high bit set.
            throw new InvalidProtocolBufferNanoException("malformed varint");
          }
          case 26:
            this.label = codedInputStream.readString();
            break;
        }
      }
    } catch (Throwable thrown) {
      // The throw keyword is never reached, because rethrowUnchecked always throws; it only tells
      // the compiler this path ends.
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  public final TimestampedLabelMessage clone() {
    return deepCopy();
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // With T inferred as an unchecked type at the call site, the compiler requires no throws
    // clause, and the cast is unchecked at run time.
    throw (T) thrown;
  }
}
