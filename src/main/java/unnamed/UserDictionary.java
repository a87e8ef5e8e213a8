package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The user dictionary settings of ImeSettings (protobuf lite; its field 71 holds the bytes). Its
 * callers read no field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class UserDictionary extends OpaqueMessageLite<UserDictionary, UserDictionary.Builder> {

  public static final UserDictionary DEFAULT_INSTANCE;

  static {
    UserDictionary instance = new UserDictionary();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(UserDictionary.class, instance);
  }

  private UserDictionary() {
  }

  @Override
  protected UserDictionary newMessage() {
    return new UserDictionary();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected UserDictionary defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<UserDictionary, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
