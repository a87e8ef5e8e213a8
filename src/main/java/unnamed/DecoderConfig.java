package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class DecoderConfig extends
        GeneratedMessageLite<DecoderConfig, DecoderConfig.Builder> implements MessageLiteOrBuilder {

    // Support classes
    public enum MatchKind implements Internal.EnumLite {
        EXACT_MATCH(0),
        PREFIX(1),
        ;

        @Override
        public final int getNumber() {
            return value;
        }
        public static MatchKind forNumber(int value) {
            switch (value) {
                case 0: return EXACT_MATCH;
                case 1: return PREFIX;
                default: return null;
            }
        }

        MatchKind(int value) {
            this.value = value;
        }
        public final int value;

        // Creates the number-to-value map.
        static {
            new MatchKindMap();
        }
    }

    public enum DecoderKind implements Internal.EnumLite {
        UNKNOWN_STATE_DECODER_TYPE(0),
        AUTO_COMPLETION_STATE_DECODER(1),
        BFS_DICTIONARY_STATE_DECODER(2),
        CONTEXT_STATE_DECODER(3),
        DICTIONARY_STATE_DECODER(4),
        PHONETIC_STATE_DECODER(5),
        T13N_DICTIONARY_STATE_DECODER(6),
        CONFIDENT_STATE_DECODER(7),
        UNKNOWN_STATE_DECODER(8),
        ;

        @Override
        public final int getNumber() {
            return value;
        }
        public static DecoderKind forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN_STATE_DECODER_TYPE;
                case 1: return AUTO_COMPLETION_STATE_DECODER;
                case 2: return BFS_DICTIONARY_STATE_DECODER;
                case 3: return CONTEXT_STATE_DECODER;
                case 4: return DICTIONARY_STATE_DECODER;
                case 5: return PHONETIC_STATE_DECODER;
                case 6: return T13N_DICTIONARY_STATE_DECODER;
                case 7: return CONFIDENT_STATE_DECODER;
                case 8: return UNKNOWN_STATE_DECODER;
                default: return null;
            }
        }

        DecoderKind(int value) {
            this.value = value;
        }
        public final int value;

        // Creates the number-to-value map.
        static {
            new DecoderKindMap();
        }
    }

    public enum IteratorKind implements Internal.EnumLite {
        TOKEN_ITERATOR(0),
        WORD_ITERATOR(1),
        ;

        @Override
        public final int getNumber() {
            return value;
        }
        public static IteratorKind forNumber(int value) {
            switch (value) {
                case 0: return TOKEN_ITERATOR;
                case 1: return WORD_ITERATOR;
                default: return null;
            }
        }

        IteratorKind(int value) {
            this.value = value;
        }
        public final int value;

        // Creates the number-to-value map.
        static {
            new IteratorKindMap();
        }
    }

    public enum CountKind implements Internal.EnumLite {
        TOKEN_COUNT(0),
        INPUT_UNIT_COUNT(1),
        ENCODING_STRING_LENGTH(2),
        ;

        @Override
        public final int getNumber() {
            return value;
        }
        public static CountKind forNumber(int value) {
            switch (value) {
                case 0: return TOKEN_COUNT;
                case 1: return INPUT_UNIT_COUNT;
                case 2: return ENCODING_STRING_LENGTH;
                default: return null;
            }
        }

        CountKind(int value) {
            this.value = value;
        }
        public final int value;

        // Creates the number-to-value map.
        static {
            new CountKindMap();
        }
    }

    private DecoderConfig() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method.ordinal()) {
            case 3: {
                return new DecoderConfig();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<DecoderConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (DecoderConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final DecoderConfig DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DecoderConfig();
        GeneratedMessageLite.registerDefaultInstance(DecoderConfig.class, DEFAULT_INSTANCE);
    }

    public static volatile Parser<DecoderConfig> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<DecoderConfig, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
