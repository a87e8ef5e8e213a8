/*
 * Encodes and decodes three strings and a nested descriptor as protobuf fields 1 to 4. writeTo and
 * computeSerializedSize apply the same presence tests, so the size matches the output. mergeFrom
 * overwrites each string from its tag and merges into the descriptor. equals and hashCode compare
 * all four fields plus any unknown fields, and clone copies through deepCopy.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * MessageNano with string fields 1 to 3 and a nested descriptor in field 4. The strings default to ""
 * and the descriptor to null, and writeTo treats both as absent.
 */
public final class LanguageModelDescriptorMessage extends ExtendableMessageNano implements Cloneable {

  /**
   * Field 1; null and "" are both left out of the output.
   */
  public String languageCode;

  /**
   * Field 2, with the same empty-means-absent rule.
   */
  public String regionCode;

  /**
   * Field 3, with the same empty-means-absent rule.
   */
  public String variant;

  /**
   * Field 4, an embedded message; null means absent.
   */
  public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;

  public LanguageModelDescriptorMessage() {
    this.languageCode = "";
    this.regionCode = "";
    this.variant = "";
    this.descriptor = null;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * The shallow copy from super.clone() already shares the immutable strings. Only the descriptor
   * is cloned, so the copy and the original never share it.
   */
  private final LanguageModelDescriptorMessage deepCopy() {
    LanguageModelDescriptorMessage ret = null;
    try {
      ret = (LanguageModelDescriptorMessage) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    if (descriptor != null) {
      ret.descriptor = descriptor.clone();
    }
    return ret;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LanguageModelDescriptorMessage)) {
      return false;
    }
    LanguageModelDescriptorMessage other = (LanguageModelDescriptorMessage) o;
    // A null string and "" compare unequal here, although writeTo emits neither, so the two
    // messages encode to the same bytes.
    if (this.languageCode == null) {
      if (other.languageCode != null) {
        return false;
      }
    } else if (!this.languageCode.equals(other.languageCode)) {
      return false;
    }

    if (this.regionCode == null) {
      if (other.regionCode != null) {
        return false;
      }
    } else if (!this.regionCode.equals(other.regionCode)) {
      return false;
    }

    if (this.variant == null) {
      if (other.variant != null) {
        return false;
      }
    } else if (!this.variant.equals(other.variant)) {
      return false;
    }

    if (this.descriptor == null) {
      if (other.descriptor != null) {
        return false;
      }
    } else if (!this.descriptor.equals(other.descriptor)) {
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
    // Each field is mixed in with the multiplier 31 in declaration order; null adds 0.
    result = 31 * result + (languageCode == null ? 0 : languageCode.hashCode());
    result = 31 * result + (regionCode == null ? 0 : regionCode.hashCode());
    result = 31 * result + (variant == null ? 0 : variant.hashCode());
    result = 31 * result + (descriptor == null ? 0 : descriptor.hashCode());
    result = 31 * result + (this.unknownFieldData == null
        || this.unknownFieldData.isEmpty() ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano codedOutputStream) throws IOException {
    // Only a non-null, non-empty string is written, so an unset string costs no bytes on the wire.
    if (this.languageCode != null && !this.languageCode.equals("")) {
      codedOutputStream.writeString(1, this.languageCode);
    }

    if (this.regionCode != null && !this.regionCode.equals("")) {
      codedOutputStream.writeString(2, this.regionCode);
    }

    if (this.variant != null && !this.variant.equals("")) {
      codedOutputStream.writeString(3, this.variant);
    }

    if (this.descriptor != null) {
      codedOutputStream.writeMessage(4, this.descriptor);
    }

    super.writeTo(codedOutputStream);
  }

  @Override
  protected final int computeSerializedSize() {
    int ret = super.computeSerializedSize();
    // Uses the same test as writeTo so that computeSerializedSize counts exactly the fields that
    // are written.
    if (this.languageCode != null && !this.languageCode.equals("")) {
      ret += CodedOutputByteBufferNano.computeStringSize(1, this.languageCode);
    }

    if (this.regionCode != null && !this.regionCode.equals("")) {
      ret += CodedOutputByteBufferNano.computeStringSize(2, this.regionCode);
    }

    if (this.variant != null && !this.variant.equals("")) {
      ret += CodedOutputByteBufferNano.computeStringSize(3, this.variant);
    }

    if (this.descriptor != null) {
      ret += CodedOutputByteBufferNano.computeMessageSize(4, this.descriptor);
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
          // Tag 10 is field 1 with the length-delimited wire type. A repeated tag overwrites the
          // earlier value, so the last one wins.
          this.languageCode = codedInputStream.readString();
          break;
        case 18:
          this.regionCode = codedInputStream.readString();
          break;
        case 26:
          this.variant = codedInputStream.readString();
          break;
        case 34:
          // The descriptor is created once and later field 4 tags merge into it rather than
          // replace it.
          if (this.descriptor == null) {
            this.descriptor = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
          }
          codedInputStream.readMessage(this.descriptor);
          break;
      }
    }
  }

  @Override
  public final LanguageModelDescriptorMessage clone() {
    return deepCopy();
  }
}
