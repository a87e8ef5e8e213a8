package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class SegmenterProto extends GeneratedMessageLite<SegmenterProto, SegmenterProto.Builder> implements MessageLiteOrBuilder {

  public enum SegmenterType implements Internal.EnumLite {
    DEFAULT_SEGMENTER(0), 
    KOREAN_SEGMENTER(1), 
    ;

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static SegmenterType fromNumber(int value) {
      switch (value) {
        case 0: return DEFAULT_SEGMENTER;
        case 1: return KOREAN_SEGMENTER;
        default:
          return null;
      }
    }

    static {
      new SegmenterTypeConverter();
    }

    private SegmenterType(int value) {
      this.number = value;
    }
  }

  public enum HmmDictType implements Internal.EnumLite {
    HMM_TOKEN_DICT(0), 
    HMM_NGRAM_MODEL(1), 
    HMM_STATIC_DICT(2), 
    ;

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static HmmDictType fromNumber(int value) {
      switch (value) {
        case 0: return HMM_TOKEN_DICT;
        case 1: return HMM_NGRAM_MODEL;
        case 2: return HMM_STATIC_DICT;
        default:
          return null;
      }
    }

    static {
      new HmmDictTypeConverter();
    }

    private HmmDictType(int value) {
      this.number = value;
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    // Dispatches on the ordinal of the requested operation.
    switch (method.ordinal()) {
      case 0: {
        byte isInitialized = 1;
        return isInitialized;
      }
      case 1: {
        return null;
      }
      case 2: {
          Object[] objects = new Object[] {
          };
        String info =
            "\u0001\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new SegmenterProto();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<SegmenterProto> parser = PARSER;
        if (parser == null) {
          synchronized (SegmenterProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<SegmenterProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final SegmenterProto DEFAULT_INSTANCE = new SegmenterProto();

  public static volatile Parser<SegmenterProto> PARSER;

  static {
    registerDefaultInstance(SegmenterProto.class, DEFAULT_INSTANCE);
  }

  private SegmenterProto() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<SegmenterProto, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
