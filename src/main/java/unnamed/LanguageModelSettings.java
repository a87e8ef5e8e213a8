/*
 * Carries a language model descriptor plus cache, timestamp, limit and reload options, and
 * converts them to and from the wire format. writeTo and computeSerializedSize check the same
 * defaults in the same order, so the size matches the written bytes. mergeFrom reads tags until
 * the input ends, decoding the 64-bit timestamp by hand while the other fields use the library
 * readers. Any throwable from decoding passes through rethrowUnchecked and leaves mergeFrom as the
 * original object.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * MessageNano with five optional fields numbered 1 to 5. A field left at its default (null, false or
 * zero) is never written, so it reads back as that same default.
 */
public final class LanguageModelSettings extends ExtendableMessageNano
  implements Cloneable
{
  public LanguageModelDescriptorProtos$LanguageModelDescriptor languageModel = null;
  public boolean useCache = false;
  public long timestampMicros = 0L;
  public int maxEntries = 0;
  public boolean forceReload = false;

  public LanguageModelSettings()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private LanguageModelSettings deepCopy()
  {
    try
    {
      // super.clone already copies the scalar fields; only the descriptor is cloned so the copy
      // owns its own instance.
      LanguageModelSettings copy = (LanguageModelSettings)super.clone();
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
    if (!(o instanceof LanguageModelSettings))
      return false;
    LanguageModelSettings other = (LanguageModelSettings)o;
    if (this.languageModel == null)
    {
      if (other.languageModel != null)
        return false;
    }
    else if (!this.languageModel.equals(other.languageModel))
      return false;
    if (this.useCache != other.useCache)
      return false;
    if (this.timestampMicros != other.timestampMicros)
      return false;
    if (this.maxEntries != other.maxEntries)
      return false;
    if (this.forceReload != other.forceReload)
      return false;
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(other.unknownFieldData);
    return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    int i = 31 * (527 + getClass().getName().hashCode());
    LanguageModelDescriptorProtos$LanguageModelDescriptor model = this.languageModel;
    int j = 31 * (i + (model == null ? 0 : model.hashCode()));
    // The long is folded to an int by XORing its high and low halves, as Long.hashCode does. For
    // example, 1L<<32 contributes 1.
    int k = 31 * (j + (this.useCache ? 1231 : 1237)) + (int)(this.timestampMicros ^ this.timestampMicros >>> 32);
    int m = 31 * (31 * k + this.maxEntries) + (this.forceReload ? 1231 : 1237);
    return 31 * m + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.languageModel != null)
      output.writeMessage(1, this.languageModel);
    if (this.useCache)
      output.writeBool(2, this.useCache);
    // int64 is written as a varint, so a negative timestamp takes ten bytes.
    if (this.timestampMicros != 0L)
      output.writeInt64(3, this.timestampMicros);
    if (this.maxEntries != 0)
      output.writeInt32(4, this.maxEntries);
    if (this.forceReload)
      output.writeBool(5, this.forceReload);
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.languageModel != null)
      i += CodedOutputByteBufferNano.computeMessageSize(1, this.languageModel);
    // A true bool costs its one-byte tag plus one payload byte.
    if (this.useCache)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(2);
    if (this.timestampMicros != 0L)
      i += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMicros);
    if (this.maxEntries != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(4, this.maxEntries);
    if (this.forceReload)
      i += 1 + CodedOutputByteBufferNano.computeTagSize(5);
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    try
    {
      readLoop:
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          return this;
        // Field 1, length-delimited: tag 10. The descriptor is created only when null, so repeated
        // records merge into one instance.
        case 10:
          if (this.languageModel == null)
            this.languageModel = new LanguageModelDescriptorProtos$LanguageModelDescriptor();
          input.readMessage(this.languageModel);
          break;
        case 16:
          this.useCache = input.readBool();
          break;
        // Field 3 as a varint: 3<<3|0 = 24.
        case 24:
        {
          // Decodes a 64-bit varint, seven bits per byte.
          long l = 0L;
          // Reads at most ten bytes, with j = 0, 7, …, 63. At j = 63 only the lowest payload bit
          // still fits in the long. For example, bytes 0xAC 0x02 give 0x2C = 44, then 2<<7 = 256,
          // for a total of 300.
          for (int j = 0; j < 64; j += 7)
          {
            byte b = input.readRawByte();
            l |= (long)(b & 0x7F) << j;
            // A clear high bit marks the last byte. continue readLoop skips the rest of the switch
            // and reads the next tag, so the value is stored only after a complete varint.
            if ((b & 0x80) == 0)
            {
              this.timestampMicros = l;
              continue readLoop;
            }
          }
          // Reached only when all ten bytes have the continuation bit set.
          throw new InvalidProtocolBufferNanoException("malformed varint");
        }
        case 32:
          this.maxEntries = input.readInt32();
          break;
        case 40:
          this.forceReload = input.readBool();
          break;
        default:
          // A false result means an end-group tag, which ends this message.
          if (!super.storeUnknownField(input, tag))
            return this;
          break;
        }
      }
    }
    catch (Throwable t)
    {
      // rethrowUnchecked throws before it can return, so this throw only satisfies the compiler.
      // The caller receives the original throwable, including IOException or the malformed-varint
      // exception.
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public final LanguageModelSettings clone()
  {
    return deepCopy();
  }

  // Rethrows a checked throwable without declaring it, since mergeFrom has no throws clause.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t)
    throws T
  {
    // The cast to T is erased at run time, so no check is done and t propagates as its real type.
    // The compiler infers T as an unchecked type at the call site.
    throw (T)t;
  }
}
