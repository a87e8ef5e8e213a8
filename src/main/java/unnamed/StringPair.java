/*
 * Holds a key and a value string as fields 1 and 2 and moves them to and from the protobuf wire
 * format, leaving out empty or null strings on write.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
public final class StringPair extends ExtendableMessageNano<StringPair> {

  public String key = "";

  public String value = "";

  /**
   * A cachedSize of -1 marks the serialized size as not yet computed.
   */
  public StringPair() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    if (this.key != null && !this.key.equals("")) {
      output.writeString(1, this.key);
    }
    if (this.value != null && !this.value.equals("")) {
      output.writeString(2, this.value);
    }
    super.writeTo(output);
  }

  /**
   * Counts exactly the fields writeTo emits, so the two sets of tests must change together.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.key != null && !this.key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
    }
    if (this.value != null && !this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }
    return size;
  }

  /**
   * Tags 10 and 18 are the two strings (field << 3 | 2); a repeated field overwrites the earlier
   * value, and tag 0 or a tag that cannot be stored ends the read.
   */
  @Override
  public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          this.key = input.readString();
          break;
        }
        case 18: {
          this.value = input.readString();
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
