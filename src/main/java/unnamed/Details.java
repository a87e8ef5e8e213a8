package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the decoder reports besides a diff: the range of text that a change covers (fields 1 and
 * 2), the word it blacklisted (field 3) and the spans for the spell checker (field 4).
 */
public final class Details extends MessageNano implements Cloneable {
  public int startIndex;
  public int endIndex;
  public String blacklistInfo;
  public KeyboardDecoderProtos$TextSpan[] textSpans;

  public Details() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (startIndex != 0) {
      output.writeInt32(1, startIndex);
    }
    if (endIndex != 0) {
      output.writeInt32(2, endIndex);
    }
    if (blacklistInfo != null) {
      output.writeString(3, blacklistInfo);
    }
    if (textSpans != null && textSpans.length > 0) {
      for (int i = 0; i < textSpans.length; i++) {
        KeyboardDecoderProtos$TextSpan element = textSpans[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (startIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, startIndex);
    }
    if (endIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, endIndex);
    }
    if (blacklistInfo != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, blacklistInfo);
    }
    if (textSpans != null && textSpans.length > 0) {
      for (int i = 0; i < textSpans.length; i++) {
        KeyboardDecoderProtos$TextSpan element = textSpans[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    return size;
  }

  @Override
  public Details mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          startIndex = input.readInt32();
          break;
        case 16:
          endIndex = input.readInt32();
          break;
        case 26:
          blacklistInfo = input.readString();
          break;
        case 34: {
          // Spans read here are appended after any already held.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = textSpans == null ? 0 : textSpans.length;
          KeyboardDecoderProtos$TextSpan[] newArray =
              new KeyboardDecoderProtos$TextSpan[i + arrayLength];
          if (i != 0) {
            System.arraycopy(textSpans, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new KeyboardDecoderProtos$TextSpan();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new KeyboardDecoderProtos$TextSpan();
          input.readMessage(newArray[i]);
          textSpans = newArray;
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public Details clone() {
    try {
      return (Details) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
