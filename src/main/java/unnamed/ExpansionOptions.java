/*
 * Defines a protobuf-lite message with public field storage: a string list, a string, a long, an
 * int list, a boolean that starts true and an int, plus the nested ExpansionMode enum. The
 * protobuf runtime reaches the class only through dynamicMethod, which returns new instances,
 * builders, the shared default instance, a parser built on first use, and schema info whose object
 * array ends with the enum's value map. The static block registers DEFAULT_INSTANCE when the class
 * loads, before any Builder or parser, both of which start from it, can exist.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class ExpansionOptions extends GeneratedMessageLite<ExpansionOptions, ExpansionOptions.Builder> implements MessageLiteOrBuilder {
    public static final ExpansionOptions DEFAULT_INSTANCE = new ExpansionOptions();

    public int presenceBits;
    public Internal.ProtobufList<String> items = emptyProtobufList();
    public String prefix = "";
    public long sequenceNumber;
    public Internal.IntList values = emptyIntList();
    /**
     * Starts as true, while every other field starts at its type's zero or empty value.
     */
    public boolean enabled = true;
    public int maxLength;

    static {
        GeneratedMessageLite.registerDefaultInstance(ExpansionOptions.class, DEFAULT_INSTANCE);
    }

    private ExpansionOptions() {
    }


    public enum ExpansionMode implements Internal.EnumLite {
        NO_EXPANSION(0),
        PARTIAL_EXPANSION(1),
        FULL_EXPANSION(2);

        public final int number;

        ExpansionMode(int number) {
            this.number = number;
        }

        @Override
        public final int getNumber() {
            return number;
        }

        /**
         * Converts a wire number back to a constant; any number other than 0, 1 or 2 yields null,
         * which callers must treat as unrecognized.
         */
        public static ExpansionMode forNumber(int number) {
            switch (number) {
                case 0:
                    return NO_EXPANSION;
                case 1:
                    return PARTIAL_EXPANSION;
                case 2:
                    return FULL_EXPANSION;
                default:
                    return null;
            }
        }

        /**
         * Shared lookup passed into the message info built in dynamicMethod, so the runtime can
         * resolve this enum's numbers.
         */
        public static final Internal.EnumLiteMap<ExpansionMode> internalValueMap = new ExpansionModeMap();
        
    }


    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        // Switches on the ordinal of the runtime's request: 0 answers byte 1 for the memoized
        // initialized state, 1 ignores the setter, 2 builds schema info, 3 to 5 give a new
        // instance, a builder or the default, and 6 gives the parser.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = {"", "", "", "", "", "", "", ExpansionMode.internalValueMap};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ExpansionOptions();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the volatile field once, then rechecks under the class lock, so threads
                // racing on the first call end up sharing a single parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ExpansionOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ExpansionOptions>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static volatile Parser<ExpansionOptions> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ExpansionOptions, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
