package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

/**
 * A theme package's style sheets for one flavor: the sheets are loaded when the key is among the
 * flavors of the running keyboard (border, screen width, orientation, density).
 */
public final class ThemeProperties
    extends GeneratedMessageLite<ThemeProperties, ThemeProperties.Builder>
    implements MessageLiteOrBuilder {

  /** The flavors a theme's style sheets may be made for. */
  public enum ThemePropertyKey implements Internal.EnumLite {
    INVALID(0),
    BORDER(1),
    SW400DP(2),
    SW600DP(3),
    SW768DP(4),
    LANDSCAPE(5);

    public final int value;

    private ThemePropertyKey(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static ThemePropertyKey forNumber(int number) {
      ThemePropertyKey[] keys = values();
      return number >= 0 && number < keys.length ? keys[number] : null;
    }
  }

  public static final ThemeProperties DEFAULT_INSTANCE;
  public static volatile Parser<ThemeProperties> PARSER;

  /** Field 1: key */
  public int key_;

  /** Field 2: styleSheets */
  public Internal.ProtobufList<String> styleSheets_;

  static {
    ThemeProperties instance = new ThemeProperties();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(ThemeProperties.class, instance);
  }

  private ThemeProperties() {
    styleSheets_ = GeneratedMessageLite.emptyProtobufList();
  }

  /** An unknown number reads as INVALID. */
  public final ThemePropertyKey getKey() {
    ThemePropertyKey key = ThemePropertyKey.forNumber(key_);
    return key == null ? ThemePropertyKey.INVALID : key;
  }

  public final List<String> getStyleSheetsList() {
    return styleSheets_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Parser<ThemeProperties> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ThemeProperties();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE,
            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u000c\u0002\u021a",
            new Object[] {"key_", "styleSheets_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<ThemeProperties> parser = PARSER;
        if (parser == null) {
          synchronized (ThemeProperties.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<ThemeProperties, Builder>
      implements MessageLiteOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
