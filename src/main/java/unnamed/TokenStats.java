/*
 * Defines a lite protobuf message with no declared fields, which the protobuf runtime operates
 * through dynamicMethod. Class initialisation builds DEFAULT_INSTANCE and only then registers it,
 * so the registered instance is never null. Requests for a builder, a new instance or the default
 * instance are answered directly, while the parser is built on first use and then kept in the
 * volatile PARSER.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class TokenStats extends GeneratedMessageLite<TokenStats, TokenStats.Builder> implements MessageLiteOrBuilder {

  private TokenStats() {
  }

  public static final TokenStats DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new TokenStats();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TokenStats();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TokenStats> parser = PARSER;
        // Double-checked locking: an unsynchronised read first, then a second read under the class
        // lock before the parser is created, so concurrent first callers receive the same parser.
        if (parser == null) {
          synchronized (TokenStats.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<TokenStats>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          };
          String info =
            "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Initialisation is never checked for this message; it is always reported as complete.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Only a MethodToInvoke value that none of the cases above lists reaches this throw.
    throw new UnsupportedOperationException();
  }

  public static volatile Parser<TokenStats> PARSER;

  static {
    GeneratedMessageLite.registerDefaultInstance(TokenStats.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<TokenStats, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
