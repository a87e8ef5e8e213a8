/*
 * Defines a lite protobuf message with no declared fields, together with four nested enums that
 * each implement EnumLite, pair a constant with an explicit wire number, and have a forNumber
 * switch that returns null for unknown numbers. Each enum's static block creates its lookup class
 * when the enum is initialised. As in the other messages, the class's static blocks run in order:
 * they build DEFAULT_INSTANCE and then register it. dynamicMethod serves that instance, new
 * instances, builders and a lazily cached parser, and it reports the message as initialised
 * without checking anything.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class ResourceInfo extends GeneratedMessageLite<ResourceInfo, ResourceInfo.Builder> implements MessageLiteOrBuilder {

  private ResourceInfo() {  
  }

  /**
   * The wire numbers are large and far apart, so neither 0 nor any small number maps to a
   * constant.
   */
  public static enum Flavor
        implements Internal.EnumLite {
    FAVA(87010621),
    GARMON(159107666),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new FlavorLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * Accepts only the exact numbers 87010621 and 159107666; every other int, including 0, gives
     * null.
     */
    public static Flavor forNumber(int value) {
      switch (value) {
        case 87010621: return FAVA;
        case 159107666: return GARMON;
        default: return null;
      }
    }

    private Flavor(int value) {
      this.number = value;
    }

    public final int number;
  }

  /**
   * EMOJI_SHORTCUT(17) is declared between 6 and 7, so from that constant onward ordinal() and
   * getNumber() differ; for example, BLACKLIST has ordinal 8 but number 7. Any code that stores or
   * compares these constants must use getNumber, not ordinal().
   */
  public static enum FileType
        implements Internal.EnumLite {
    UNKNOWN(0),
    MAIN(1),
    CONTACTS(2),
    USER_HISTORY(3),
    PERSONAL_DICTIONARY(4),
    DICTIONARY_METADATA_JSON(5),
    SHORTCUT(6),
    EMOJI_SHORTCUT(17),
    BLACKLIST(7),
    ICING_SENT(8),
    SCREEN_CONTEXT(9),
    DEPRECATED_SMS(10),
    UNPERSONALIZED_LSTM(11),
    PERSONALIZED_LSTM(12),
    LSTM_METADATA_JSON(13),
    LSTM_PACKAGE(14),
    EMOJI_ANNOTATION(15),
    ICING_RECEIVED(16),
    VOICE_IME(18),
    CONTEXTUAL(19),
    EMAIL(20),
    NOTIFICATION_SMARTREPLY(21),
    APP_INDEXING(22),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new FileTypeLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * The cases together cover every number from 0 to 22 exactly once, so only numbers outside
     * that range give null; forNumber(17) gives EMOJI_SHORTCUT, even though it is declared eighth.
     */
    public static FileType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return MAIN;
        case 2: return CONTACTS;
        case 3: return USER_HISTORY;
        case 4: return PERSONAL_DICTIONARY;
        case 5: return DICTIONARY_METADATA_JSON;
        case 6: return SHORTCUT;
        case 17: return EMOJI_SHORTCUT;
        case 7: return BLACKLIST;
        case 8: return ICING_SENT;
        case 9: return SCREEN_CONTEXT;
        case 10: return DEPRECATED_SMS;
        case 11: return UNPERSONALIZED_LSTM;
        case 12: return PERSONALIZED_LSTM;
        case 13: return LSTM_METADATA_JSON;
        case 14: return LSTM_PACKAGE;
        case 15: return EMOJI_ANNOTATION;
        case 16: return ICING_RECEIVED;
        case 18: return VOICE_IME;
        case 19: return CONTEXTUAL;
        case 20: return EMAIL;
        case 21: return NOTIFICATION_SMARTREPLY;
        case 22: return APP_INDEXING;
        default: return null;
      }
    }

    private FileType(int value) {
      this.number = value;
    }

    public final int number;
  }

  /**
   * Numbering starts at 1, so no constant has the number 0.
   */
  public static enum ProcessingState
        implements Internal.EnumLite {
    UNUSED(1),
    DECODING(2),
    UPDATING(3),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new ProcessingStateLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * For example, forNumber(2) gives DECODING, and forNumber(0) gives null, because no constant
     * is numbered 0.
     */
    public static ProcessingState forNumber(int value) {
      switch (value) {
        case 1: return UNUSED;
        case 2: return DECODING;
        case 3: return UPDATING;
        default: return null;
      }
    }

    private ProcessingState(int value) {
      this.number = value;
    }

    public final int number;
  }

  public static enum DownloadState
        implements Internal.EnumLite {
    UNSUPPORTED(0),
    AVAILABLE(1),
    BUNDLED(2),
    DOWNLOADING(3),
    STAGED(4),
    CACHED(5),
    BUNDLED_COMPRESSED(6),
    BUNDLED_COMPRESSED_OEM(7),
    ;

    static {
      // Instantiates the number lookup when the enum is initialised.
      new DownloadStateLookup();
    }

    @Override
    public final int getNumber() {
      return number;
    }

    /**
     * Covers numbers 0 to 7 in declaration order; forNumber(6) gives BUNDLED_COMPRESSED, and 8 or
     * any negative number gives null.
     */
    public static DownloadState forNumber(int value) {
      switch (value) {
        case 0: return UNSUPPORTED;
        case 1: return AVAILABLE;
        case 2: return BUNDLED;
        case 3: return DOWNLOADING;
        case 4: return STAGED;
        case 5: return CACHED;
        case 6: return BUNDLED_COMPRESSED;
        case 7: return BUNDLED_COMPRESSED_OEM;
        default: return null;
      }
    }

    private DownloadState(int value) {
      this.number = value;
    }

    public final int number;
  }

  /**
   * Set in the static block below and then registered by the last static block; it is the
   * prototype for builders and for the parser.
   */
  public static final ResourceInfo DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ResourceInfo();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ResourceInfo();
      }
      case NEW_BUILDER: {
        // The null array argument selects the builder constructor overload.
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ResourceInfo> parser = PARSER;
        // Only the first caller to find PARSER empty takes the class lock, and the second read
        // inside the lock stops a thread that was waiting from creating another parser.
        if (parser == null) {
          synchronized (ResourceInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ResourceInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // The message reports itself as initialised without any check, so the SET case has nothing
        // to record.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            
          };
          String info =
            "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
    }
    // Each MethodToInvoke case above returns, so this throw happens only for a value that the
    // switch does not handle.
    throw new UnsupportedOperationException();
  }


  public static volatile Parser<ResourceInfo> PARSER;

  static {
    GeneratedMessageLite.registerDefaultInstance(ResourceInfo.class, DEFAULT_INSTANCE);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ResourceInfo, Builder> {
    /**
     * Package-private, so builders come from NEW_BUILDER, which seeds each one from
     * DEFAULT_INSTANCE.
     */
    Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
