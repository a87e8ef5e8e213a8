package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One key of the layout the decoder is given: its code, index and label, the centre of its hit
 * area and that area's size.
 */
public final class FakeKey extends MessageNano {
  public int code;
  public int index;
  public String label;
  public float centerX;
  public float centerY;
  public float hitWidth;
  public float hitHeight;
  public boolean enabled;

  public FakeKey() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    output.writeInt32(1, code);
    output.writeInt32(2, index);
    if (label != null) {
      output.writeString(3, label);
    }
    output.writeFloat(4, centerX);
    output.writeFloat(5, centerY);
    output.writeFloat(6, hitWidth);
    output.writeFloat(7, hitHeight);
    output.writeBool(8, enabled);
  }

  @Override
  protected int computeSerializedSize() {
    int size = CodedOutputByteBufferNano.computeInt32Size(1, code)
        + CodedOutputByteBufferNano.computeInt32Size(2, index)
        + CodedOutputByteBufferNano.computeFloatSize(4, centerX)
        + CodedOutputByteBufferNano.computeFloatSize(5, centerY)
        + CodedOutputByteBufferNano.computeFloatSize(6, hitWidth)
        + CodedOutputByteBufferNano.computeFloatSize(7, hitHeight)
        + CodedOutputByteBufferNano.computeBoolSize(8, enabled);
    if (label != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
    }
    return size;
  }

  @Override
  public FakeKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          code = input.readInt32();
          break;
        case 16:
          index = input.readInt32();
          break;
        case 26:
          label = input.readString();
          break;
        case 37:
          centerX = input.readFloat();
          break;
        case 45:
          centerY = input.readFloat();
          break;
        case 53:
          hitWidth = input.readFloat();
          break;
        case 61:
          hitHeight = input.readFloat();
          break;
        case 64:
          enabled = input.readBool();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
