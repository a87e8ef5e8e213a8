package com.google.inputmethod.keyboard.decoder.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A span of the text before the cursor that the decoder reports to the spell checker; its text is
 * field 1.
 */
public final class KeyboardDecoderProtos$TextSpan extends MessageNano {
  public String text;

  public KeyboardDecoderProtos$TextSpan() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (text != null) {
      output.writeString(1, text);
    }
  }

  @Override
  protected int computeSerializedSize() {
    return text != null ? CodedOutputByteBufferNano.computeStringSize(1, text) : 0;
  }

  @Override
  public KeyboardDecoderProtos$TextSpan mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          text = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
