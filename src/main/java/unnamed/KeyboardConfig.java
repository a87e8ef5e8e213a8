package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The keyboard configuration of ImeSettings (protobuf lite; its field 53 holds the bytes). Its
 * callers read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class KeyboardConfig extends OpaqueMessageLite<KeyboardConfig, KeyboardConfig.Builder> {

  public static final KeyboardConfig DEFAULT_INSTANCE;

  static {
    KeyboardConfig instance = new KeyboardConfig();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(KeyboardConfig.class, instance);
  }

  private KeyboardConfig() {
  }

  @Override
  protected KeyboardConfig newMessage() {
    return new KeyboardConfig();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected KeyboardConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<KeyboardConfig, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
