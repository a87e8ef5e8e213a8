/*
 * Defines an extendable lite protobuf message that holds four public settings, along with nested
 * enums, each paired with a lookup class that turns a wire number into a constant, and a nested
 * CapitalizationRules message. Static blocks run in textual order, so DEFAULT_INSTANCE exists
 * before the last block registers it. Unlike the other messages here, dynamicMethod really records
 * whether the message is initialised: it stores a byte that the runtime writes through
 * SET_MEMOIZED_IS_INITIALIZED and reads back through GET_MEMOIZED_IS_INITIALIZED. The parser is
 * built lazily, at most once, and cached in PARSER.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class LanguageModelConfig extends GeneratedMessageLite.ExtendableMessage<
    LanguageModelConfig, LanguageModelConfig.Builder> implements MessageLiteOrBuilder {


  /**
   * Shared prototype instance that GET_DEFAULT_INSTANCE, the parser and every Builder start from;
   * its fields keep their Java defaults of 0 and null.
   */
  public static final LanguageModelConfig DEFAULT_INSTANCE;

  private LanguageModelConfig() {
  }


  static {
    DEFAULT_INSTANCE = new LanguageModelConfig();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LanguageModelConfig();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LanguageModelConfig> parser = PARSER;
        if (parser == null) {
          // Lock on the class only after the unsynchronised read finds no parser, then check again
          // so that at most one parser gets assigned.
          synchronized (LanguageModelConfig.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LanguageModelConfig>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Returns the stored byte, which stays at its starting value of 2 until the SET case below
        // writes either 0 or 1.
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        // The caller's argument is turned into the stored flag: a null argument stores 0 and any
        // other value stores 1, so both later reads skip recomputing.
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      case BUILD_MESSAGE_INFO: {
          // newMessageInfo combines this array of four entries with the info string to describe
          // the message layout to the runtime.
          Object[] objects = new Object[] {
            "", "", "", ""
          };
          String info =
            "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
    }
    // Every MethodToInvoke case above returns, so this line is reached only for a value that the
    // switch does not list.
    throw new UnsupportedOperationException();
  }

  /**
   * Wire numbers 0–2 are also the declaration order, so getNumber and ordinal() agree for every
   * constant.
   */
  public static enum CompoundMergingRules
        implements Internal.EnumLite {
    DEFAULT_COMPOUND_MERGING_RULES(0),
    GERMAN_COMPOUND_MERGING_RULES(1),
    DUTCH_COMPOUND_MERGING_RULES(2),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new CompoundMergingRulesLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * Maps by explicit number rather than by ordinal, so forNumber(1) gives
     * GERMAN_COMPOUND_MERGING_RULES and forNumber(3) gives null.
     */
    public static CompoundMergingRules forNumber(int value) {
      switch (value) {
        case 0: return DEFAULT_COMPOUND_MERGING_RULES;
        case 1: return GERMAN_COMPOUND_MERGING_RULES;
        case 2: return DUTCH_COMPOUND_MERGING_RULES;
        default: return null;
      }
    }

    private CompoundMergingRules(int value) {
      this.number = value;
    }

    public final int number;
  }

  public static enum LanguageModelType
        implements Internal.EnumLite {
    WORD_NGRAM_LM(0),
    SUBWORD_WORD_NGRAM_LM(1),
    BISE_SUBWORD_NGRAM_LM(2),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new LanguageModelTypeLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * For example, forNumber(2) gives BISE_SUBWORD_NGRAM_LM, while forNumber(-1) or forNumber(3)
     * gives null for the caller to handle.
     */
    public static LanguageModelType forNumber(int value) {
      switch (value) {
        case 0: return WORD_NGRAM_LM;
        case 1: return SUBWORD_WORD_NGRAM_LM;
        case 2: return BISE_SUBWORD_NGRAM_LM;
        default: return null;
      }
    }

    private LanguageModelType(int value) {
      this.number = value;
    }

    public final int number;
  }

  /**
   * Extends ExtendableBuilder to match the outer ExtendableMessage, which lets extension values be
   * set; its package-private constructor is reached through NEW_BUILDER.
   */
  public static final class Builder
      extends GeneratedMessageLite.ExtendableBuilder<LanguageModelConfig, Builder> {
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  /**
   * Nested lite message with no declared fields, set up in the same way as the outer class, with
   * its own default instance, parser cache and registration.
   */
  public static final class CapitalizationRules extends GeneratedMessageLite<
      CapitalizationRules, CapitalizationRules.Builder> implements MessageLiteOrBuilder {

    private CapitalizationRules() {
    }

    public static enum AffixCapitalizationType
          implements Internal.EnumLite {
      ALWAYS_FALSE(0),
      IS_CAPITALIZED(1),
      IS_PREFIX(2),
      IS_SUFFIX(3),
      PREFIX_IS_CAPITALIZED(4),
      SUFFIX_IS_CAPITALIZED(5),
      ;

      static {
        // Instantiates the number lookup when the enum is initialised.
        new AffixCapitalizationTypeLookup();
      }

      @Override
      public final int getNumber() {
        return number;
      }

      /**
       * Covers the six constants, numbered 0 to 5; for example, forNumber(4) gives
       * PREFIX_IS_CAPITALIZED, and any other number gives null.
       */
      public static AffixCapitalizationType forNumber(int value) {
        switch (value) {
          case 0: return ALWAYS_FALSE;
          case 1: return IS_CAPITALIZED;
          case 2: return IS_PREFIX;
          case 3: return IS_SUFFIX;
          case 4: return PREFIX_IS_CAPITALIZED;
          case 5: return SUFFIX_IS_CAPITALIZED;
          default: return null;
        }
      }

      private AffixCapitalizationType(int value) {
        this.number = value;
      }

      public final int number;
    }

    public static final CapitalizationRules DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new CapitalizationRules();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CapitalizationRules();
        }
        case NEW_BUILDER: {
          // The null array argument selects the builder constructor overload.
          return new Builder();
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<CapitalizationRules> parser = PARSER;
          if (parser == null) {
            synchronized (CapitalizationRules.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CapitalizationRules>(DEFAULT_INSTANCE);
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
          // Always reports initialised, unlike the outer message, which keeps a byte for this.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static volatile Parser<CapitalizationRules> PARSER;

    static {
      // Registered under the nested class literal so that the runtime can find this default
      // instance separately from the outer message's default instance.
      GeneratedMessageLite.registerDefaultInstance(
          LanguageModelConfig.CapitalizationRules.class, DEFAULT_INSTANCE);
    }


    public static final class Builder extends GeneratedMessageLite.Builder<CapitalizationRules, Builder> {
      Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  }

  public static volatile Parser<LanguageModelConfig> PARSER;

  /**
   * Plain int fields start at 0, and the ModelConfig references start as null until they are
   * assigned.
   */
  public int maxNgramOrder;

  public int minFrequency;

  public ModelConfig primaryModel;

  public ModelConfig secondaryModel;

  /**
   * Starts at 2, a value the SET case never writes, so the flag records that no initialisation
   * result has been stored yet.
   */
  public byte memoizedIsInitialized = 2;

  static {
    GeneratedMessageLite.registerDefaultInstance(LanguageModelConfig.class, DEFAULT_INSTANCE);
  }

}
