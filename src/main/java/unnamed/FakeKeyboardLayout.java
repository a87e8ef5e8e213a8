package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The keyboard layout the decoder is given: its keys (field 1), how its coordinates scale
 * (fields 2 to 5) and its size (field 6).
 */
public final class FakeKeyboardLayout extends MessageNano {
  public FakeKey[] keys = new FakeKey[0];
  public float xScale;
  public float yScale;
  public float widthScale;
  public float heightScale;
  public float size;

  public FakeKeyboardLayout() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (FakeKey key : keys) {
      output.writeMessage(1, key);
    }
    output.writeFloat(2, xScale);
    output.writeFloat(3, yScale);
    output.writeFloat(4, widthScale);
    output.writeFloat(5, heightScale);
    output.writeFloat(6, size);
  }

  @Override
  protected int computeSerializedSize() {
    int total = 0;
    for (FakeKey key : keys) {
      total += CodedOutputByteBufferNano.computeMessageSize(1, key);
    }
    return total + CodedOutputByteBufferNano.computeFloatSize(2, xScale)
        + CodedOutputByteBufferNano.computeFloatSize(3, yScale)
        + CodedOutputByteBufferNano.computeFloatSize(4, widthScale)
        + CodedOutputByteBufferNano.computeFloatSize(5, heightScale)
        + CodedOutputByteBufferNano.computeFloatSize(6, size);
  }

  @Override
  public FakeKeyboardLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          FakeKey key = new FakeKey();
          input.readMessage(key);
          FakeKey[] grown = new FakeKey[keys.length + 1];
          System.arraycopy(keys, 0, grown, 0, keys.length);
          grown[keys.length] = key;
          keys = grown;
          break;
        }
        case 21:
          xScale = input.readFloat();
          break;
        case 29:
          yScale = input.readFloat();
          break;
        case 37:
          widthScale = input.readFloat();
          break;
        case 45:
          heightScale = input.readFloat();
          break;
        case 53:
          size = input.readFloat();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
