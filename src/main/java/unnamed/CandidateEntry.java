package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A candidate of ImeSettings (protobuf lite; its repeated field 4 holds their bytes). Its callers
 * read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class CandidateEntry extends OpaqueMessageLite<CandidateEntry, CandidateEntry.Builder> {

  public static final CandidateEntry DEFAULT_INSTANCE;

  static {
    CandidateEntry instance = new CandidateEntry();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(CandidateEntry.class, instance);
  }

  private CandidateEntry() {
  }

  @Override
  protected CandidateEntry newMessage() {
    return new CandidateEntry();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected CandidateEntry defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<CandidateEntry, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
