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
  public PredictionList header = null;
  public PredictionList[] candidates = new PredictionList[0];

  public CandidateList3()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private CandidateList3 deepCopy()
  {
    try
    {
      CandidateList3 localCandidateList3 = (CandidateList3)super.clone();
      // The copy gets a new candidates array, but its elements and its header are the same objects
      // as in the source. Null slots stay null.
      if (this.header != null)
        localCandidateList3.header = this.header;
      if ((this.candidates != null) && (this.candidates.length > 0))
      {
        localCandidateList3.candidates = new PredictionList[this.candidates.length];
        for (int i = 0; i < this.candidates.length; i++)
          if (this.candidates[i] != null)
            localCandidateList3.candidates[i] = this.candidates[i];
      }
      return localCandidateList3;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof CandidateList3))
      return false;
    CandidateList3 localCandidateList3 = (CandidateList3)paramObject;
    if (this.header == null)
    {
      if (localCandidateList3.header != null)
        return false;
    }
    else if (!this.header.equals(localCandidateList3.header))
      return false;
    if (!InternalNano.equals(this.candidates, localCandidateList3.candidates))
      return false;
    if ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()))
      return this.unknownFieldData.equals(localCandidateList3.unknownFieldData);
    return (localCandidateList3.unknownFieldData == null) || (localCandidateList3.unknownFieldData.isEmpty());
  }

  @Override
  public final int hashCode()
  {
    int i = 31 * (527 + getClass().getName().hashCode());
    PredictionList localPredictionList = this.header;
    int j = 31 * (i + (localPredictionList == null ? 0 : localPredictionList.hashCode()));
    int k = 31 * (j + InternalNano.hashCode(this.candidates));
    return k + ((this.unknownFieldData != null) && (!this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano paramCodedOutputStream) throws IOException {
    if (this.header != null)
      paramCodedOutputStream.writeBytes(1, this.header.toByteArray());
    // Null slots are skipped when writing. A reparsed copy therefore has no nulls and may be
    // shorter than the source array.
    if ((this.candidates != null) && (this.candidates.length > 0))
      for (int i = 0; i < this.candidates.length; i++)
      {
        PredictionList localPredictionList = this.candidates[i];
        if (localPredictionList != null)
          paramCodedOutputStream.writeBytes(2, localPredictionList.toByteArray());
      }
    super.writeTo(paramCodedOutputStream);
  }

  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.header != null)
      i += CodedOutputStream.computeMessageSize(1, this.header);
    if ((this.candidates != null) && (this.candidates.length > 0))
      for (int j = 0; j < this.candidates.length; j++)
      {
        PredictionList localPredictionList = this.candidates[j];
        if (localPredictionList != null)
          i += CodedOutputStream.computeMessageSize(2, localPredictionList);
      }
    return i;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano paramCodedInputStream) throws IOException {
    while (true)
    {
      int i = paramCodedInputStream.readTag();
      switch (i)
      {
      case 0:
        return this;
      case 10:
        // Each field-1 record replaces header with a newly parsed object.
        this.header = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(paramCodedInputStream.readBytes());
        break;
      case 18:
      {
        // Appends the run of consecutive repeated entries to the existing array.
        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 18);
        // Earlier entries are kept and the new run is appended after them. For example, two
        // existing entries followed by a run of three records give an array of j + k = 5.
        int k;
        if (this.candidates == null)
          k = 0;
        else
          k = this.candidates.length;
        PredictionList[] arrayOfPredictionList = new PredictionList[j + k];
        if (k != 0)
          System.arraycopy(this.candidates, 0, arrayOfPredictionList, 0, k);
        // Every entry but the last is followed by a readTag that consumes the next tag 18 of the
        // run. The last entry is read without one, so the outer loop reads whatever tag comes
        // after the run. With five slots and two existing, slots 2 and 3 take this path and slot 4
        // is read below.
        for (; k < arrayOfPredictionList.length - 1; k++)
        {
          arrayOfPredictionList[k] = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(paramCodedInputStream.readBytes());
          paramCodedInputStream.readTag();
        }
        arrayOfPredictionList[k] = PredictionList.DEFAULT_INSTANCE.getParserForType().parseFrom(paramCodedInputStream.readBytes());
        this.candidates = arrayOfPredictionList;
        break;
      }
      default:
        if (!super.storeUnknownField(paramCodedInputStream, i))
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
