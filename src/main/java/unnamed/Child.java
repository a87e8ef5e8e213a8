package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A child of an Element (protobuf lite; Element's field 4 holds its bytes). Its callers read no
 * field of it, so it holds none: what it is given stays in its unknown fields.
 */
public final class Child extends OpaqueMessageLite<Child, Child.Builder> {

  public static final Child DEFAULT_INSTANCE;

  static {
    Child instance = new Child();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(Child.class, instance);
  }

  private Child() {
  }

  @Override
  protected Child newMessage() {
    return new Child();
  }

  @Override
  protected Builder emptyBuilder() {
    return new Builder();
  }

  @Override
  protected Child defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<Child, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
