package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The gesture configuration of ImeSettings (protobuf lite; its field 55 holds the bytes). Its
 * callers read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class GestureConfig extends OpaqueMessageLite<GestureConfig, GestureConfig.Builder> {

  public static final GestureConfig DEFAULT_INSTANCE;

  static {
    GestureConfig instance = new GestureConfig();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(GestureConfig.class, instance);
  }

  private GestureConfig() {
  }

  @Override
  protected GestureConfig newMessage() {
    return new GestureConfig();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected GestureConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<GestureConfig, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
