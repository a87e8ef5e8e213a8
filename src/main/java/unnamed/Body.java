package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The input state sent with each decoder request: the request id (field 1), the version of the
 * client's view (field 2) and the text before the cursor as the client sees it (field 3).
 */
public final class Body extends MessageNano implements Cloneable {
  public long stateId;
  public int vcId;
  public String textState = "";

  public Body() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (stateId != 0) {
      output.writeInt64(1, stateId);
    }
    if (vcId != 0) {
      output.writeInt32(2, vcId);
    }
    if (!textState.isEmpty()) {
      output.writeString(3, textState);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (stateId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, stateId);
    }
    if (vcId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, vcId);
    }
    if (!textState.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(3, textState);
    }
    return size;
  }

  @Override
  public Body mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          stateId = input.readInt64();
          break;
        case 16:
          vcId = input.readInt32();
          break;
        case 26:
          textState = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public Body clone() {
    try {
      return (Body) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
