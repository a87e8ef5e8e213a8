/*
 * Holds one optional header list and an array of candidate lists, and converts them to and from
 * the protobuf wire format. The header and each candidate are lite PredictionList messages.
 * writeTo emits each one as a length-delimited byte field through toByteArray,
 * computeSerializedSize sizes it with the full-protobuf helper so the two totals agree, and
 * mergeFrom parses it back with the PredictionList parser. A null header or null array entry is
 * skipped on write, so it does not appear on the wire. Decoding appends candidates to the array
 * already present instead of replacing it.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
/**
 * MessageNano holding one header PredictionList (field 1) and a repeated list of candidates (field 2).
 * Both are written as lite messages.
 */
public final class CandidateList3 extends ExtendableMessageNano
  implements Cloneable
{
  /**
   * Null means the header is absent; each field-1 record read by mergeFrom replaces it with a
   * newly parsed instance rather than merging into it.
   */
  public PredictionList header = null;
  public PredictionList[] candidates = new PredictionList[0];

  public CandidateList3()
  {
    this.unknownFieldData = null;
    // A cachedSize of -1 marks the serialized size as not yet computed, so the library computes it
    // on first request.
    this.cachedSize = -1;
  }

  private CandidateList3 deepCopy()
  {
    try
    {
      // super.clone copies the field references; the steps below only give the copy its own
      // candidates array.
      CandidateList3 copy = (CandidateList3)super.clone();
      if (this.header != null)
        copy.header = this.header;
      if ((this.candidates != null) && (this.candidates.length > 0))
      {
        // The copy gets a new array of the same length holding the same PredictionList objects, so
        // replacing an entry in one message leaves the other's array unchanged.
        copy.candidates = new PredictionList[this.candidates.length];
        for (int i = 0; i < this.candidates.length; i++)
          if (this.candidates[i] != null)
            copy.candidates[i] = this.candidates[i];
      }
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
    if (!(o instanceof CandidateList3))
      return false;
    CandidateList3 other = (CandidateList3)o;
    if (this.header == null)
    {
      if (other.header != null)
        return false;
    }
    else if (!this.header.equals(other.header))
      return false;
    if (!InternalNano.equals(this.candidates, other.candidates))
      return false;
    // Null and empty unknown-field data are treated alike, so a decoded message with no unknown
    // fields still equals a freshly built one.
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(other.unknownFieldData);
    return (other.unknownFieldData == null) || (other.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    // Starts from 527 (17 times 31) and multiplies by 31 before adding each part: class name,
    // header, candidates, then non-empty unknown data.
    int i = 31 * (527 + getClass().getName().hashCode());
    PredictionList header = this.header;
    int j = 31 * (i + (header == null ? 0 : header.hashCode()));
    int k = 31 * (j + InternalNano.hashCode(this.candidates));
    return k + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.header != null)
      output.writeBytes(1, this.header.toByteArray());
    if ((this.candidates != null) && (this.candidates.length > 0))
      for (int i = 0; i < this.candidates.length; i++)
      {
        PredictionList candidate = this.candidates[i];
        if (candidate != null)
          output.writeBytes(2, candidate.toByteArray());
      }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // Adds tag size, length-prefix size and body size for each present message, which is the byte
    // count writeBytes produces from toByteArray.
    if (this.header != null)
      i += CodedOutputStream.computeMessageSize(1, this.header);
    if ((this.candidates != null) && (this.candidates.length > 0))
      for (int j = 0; j < this.candidates.length; j++)
      {
        PredictionList candidate = this.candidates[j];
        if (candidate != null)
          i += CodedOutputStream.computeMessageSize(2, candidate);
      }
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true)
    {
      // A tag is the field number shifted left three bits plus the wire type; 0 means the input is
      // exhausted.
      int i = input.readTag();
      switch (i)
      {
      case 0:
        return this;
      // Field 1 with wire type 2 (length-delimited): 1<<3|2 = 10.
      case 10:
        this.header = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
        break;
      case 18:
      {
        // Appends the run of consecutive repeated entries to the existing array.
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k;
        if (this.candidates == null)
          k = 0;
        else
          k = this.candidates.length;
        // Example: 2 existing candidates and a run of 3 new records give an array of length 5,
        // with the old two copied to the front.
        PredictionList[] newArray = new PredictionList[j + k];
        if (k != 0)
          System.arraycopy(this.candidates, 0, newArray, 0, k);
        // Each entry but the last is followed by readTag, which consumes the next tag 18 already
        // counted in the run. The last entry skips it so the outer loop's readTag sees the
        // following field. In the example k takes 2 and 3 here and 4 after the loop.
        for (; k < newArray.length - 1; k++)
        {
          newArray[k] = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
          input.readTag();
        }
        newArray[k] = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(input.readBytes());
        this.candidates = newArray;
        break;
      }
      default:
        // storeUnknownField returns false on an end-group tag, which ends this message's read.
        if (!super.storeUnknownField(input, i))
          return this;
        break;
      }
    }
  }

  @Override
  public final CandidateList3 clone()
  {
    return deepCopy();
  }
}
