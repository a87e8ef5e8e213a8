/*
 * Bundles a lite ComposingState with a nano language model descriptor and converts the pair to and
 * from the wire format. The two members go through different protobuf runtimes. sessionInfo is
 * written as raw bytes from toByteArray, sized with the full-protobuf helper and parsed with the
 * ComposingState parser. languageModel uses the nano writeMessage, computeMessageSize and
 * readMessage calls. On decoding, a new sessionInfo replaces the old one, while languageModel
 * bytes merge into any instance already present.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * MessageNano pairing a ComposingState (field 1, written as a lite message) with a language model
 * descriptor (field 2). A null field is not written.
 */
public final class LanguageModelBundle extends ExtendableMessageNano
  implements Cloneable
{
  public ComposingState sessionInfo = null;
  public LanguageModelDescriptorProtos$LanguageModelDescriptor languageModel = null;

  public LanguageModelBundle()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private LanguageModelBundle deepCopy()
  {
    try
    {
      LanguageModelBundle copy = (LanguageModelBundle)super.clone();
      // The copy shares the same ComposingState object; only languageModel is cloned into a
      // separate instance.
      if (this.sessionInfo != null)
        copy.sessionInfo = this.sessionInfo;
      if (this.languageModel != null)
        copy.languageModel = this.languageModel.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof LanguageModelBundle))
      return false;
    LanguageModelBundle other = (LanguageModelBundle)o;
    if (this.sessionInfo == null)
    {
      if (other.sessionInfo != null)
        return false;
    }
    else if (!this.sessionInfo.equals(other.sessionInfo))
      return false;
    if (this.languageModel == null)
    {
      if (other.languageModel != null)
        return false;
    }
    else if (!this.languageModel.equals(other.languageModel))
      return false;
    // Null and empty unknown data count as equal.
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(other.unknownFieldData);
    return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    // Multiplying by 31 before each addition gives the usual 17/31 fold: class name, session,
    // model, then non-empty unknown data.
    int i = 31 * (527 + getClass().getName().hashCode());
    ComposingState session = this.sessionInfo;
    int j = 31 * (i + (session == null ? 0 : session.hashCode()));
    LanguageModelDescriptorProtos$LanguageModelDescriptor model = this.languageModel;
    int k = 31 * (j + (model == null ? 0 : model.hashCode()));
    return k + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.sessionInfo != null)
      output.writeBytes(1, this.sessionInfo.toByteArray());
    if (this.languageModel != null)
      output.writeMessage(2, this.languageModel);
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // The full-protobuf helper counts tag, length prefix and body, which matches what writeBytes
    // emits for toByteArray's output.
    if (this.sessionInfo != null)
      i += CodedOutputStream.computeMessageSize(1, this.sessionInfo);
    if (this.languageModel != null)
      i += CodedOutputByteBufferNano.computeMessageSize(2, this.languageModel);
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      // Field 1, length-delimited: 1<<3|2 = 10. Each occurrence replaces the previous sessionInfo
      // with a freshly parsed one.
      case 10:
        this.sessionInfo = ComposingState.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
        break;
      // Field 2, length-delimited: 2<<3|2 = 18. The descriptor is created only when null, so a
      // second field-2 record merges into the first.
      case 18:
        if (this.languageModel == null)
          this.languageModel = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
        input.readMessage(this.languageModel);
        break;
      default:
        // A false result means an end-group tag, which ends this message.
        if (!super.storeUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  @Override
  public final LanguageModelBundle clone()
  {
    return deepCopy();
  }
}
