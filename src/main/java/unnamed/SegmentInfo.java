package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A segment of ImeSettings (protobuf lite; its repeated field 3 holds their bytes). Its callers
 * read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class SegmentInfo extends OpaqueMessageLite<SegmentInfo, SegmentInfo.Builder> {

  public static final SegmentInfo DEFAULT_INSTANCE;

  static {
    SegmentInfo instance = new SegmentInfo();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(SegmentInfo.class, instance);
  }

  private SegmentInfo() {
  }

  @Override
  protected SegmentInfo newMessage() {
    return new SegmentInfo();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected SegmentInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<SegmentInfo, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
