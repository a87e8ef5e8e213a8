package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class ImeCandidateProto
    extends GeneratedMessageLite<
        ImeCandidateProto, ImeCandidateProto.Builder> implements MessageLiteOrBuilder {

  public enum CompositionUpdate implements Internal.EnumLite {
    COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE(0), 
    COMPOSITION_UPDATE_FIRST_CANDIDATE(1), 
    ;

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static CompositionUpdate fromNumber(int value) {
      switch (value) {
        case 0: return COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE;
        case 1: return COMPOSITION_UPDATE_FIRST_CANDIDATE;
        default:
          return null;
      }
    }

    static {
      new CompositionUpdateConverter();
    }

    private CompositionUpdate(int value) {
      this.number = value;
    }
  }

  public enum CandidateFallbackMode implements Internal.EnumLite {
    INTERPOLATION(0), 
    FALLBACK(1), 
    ;

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static CandidateFallbackMode fromNumber(int value) {
      switch (value) {
        case 0: return INTERPOLATION;
        case 1: return FALLBACK;
        default:
          return null;
      }
    }

    static {
      new CandidateFallbackModeConverter();
    }

    private CandidateFallbackMode(int value) {
      this.number = value;
    }
  }

  public enum CompareStrategy implements Internal.EnumLite {
    DEFAULT_CANDIDATE_COMPARE_STRATEGY(0), 
    CANGJIE_COMPARE_STRATEGY(1), 
    ;

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static CompareStrategy fromNumber(int value) {
      switch (value) {
        case 0: return DEFAULT_CANDIDATE_COMPARE_STRATEGY;
        case 1: return CANGJIE_COMPARE_STRATEGY;
        default:
          return null;
      }
    }

    static {
      new CompareStrategyConverter();
    }

    private CompareStrategy(int value) {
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
        return new ImeCandidateProto();
      }
      case 4: {
        return new Builder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<ImeCandidateProto> parser = PARSER;
        if (parser == null) {
          synchronized (ImeCandidateProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ImeCandidateProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default: throw new UnsupportedOperationException();
    }
  }

  public static final ImeCandidateProto DEFAULT_INSTANCE = new ImeCandidateProto();

  public static volatile Parser<ImeCandidateProto> PARSER;

  static {
    registerDefaultInstance(ImeCandidateProto.class, DEFAULT_INSTANCE);
  }

  private ImeCandidateProto() {
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ImeCandidateProto, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
