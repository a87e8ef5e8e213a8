package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A protobuf lite message whose callers read no field of it, so it holds none: what it is given
 * stays in its unknown fields. Each subclass keeps its default instance and its builder.
 */
public abstract class OpaqueMessageLite<
        M extends OpaqueMessageLite<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
    extends GeneratedMessageLite<M, B>
    implements MessageLiteOrBuilder {

  /** A new empty message of the subclass. */
  protected abstract M newMessage();

  /** A new builder of the subclass. */
  protected abstract B emptyBuilder();

  /** The subclass's default instance. */
  protected abstract M defaultInstance();

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return newMessage();
      case NEW_BUILDER:
        return emptyBuilder();
      case BUILD_MESSAGE_INFO:
        // A proto2 message of no field.
        return newMessageInfo(defaultInstance(), "\u0001\u0000", null);
      case GET_DEFAULT_INSTANCE:
        return defaultInstance();
      case GET_PARSER:
        return new GeneratedMessageLite.DefaultInstanceBasedParser<M>(defaultInstance());
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
