package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class DecaMessage extends
        GeneratedMessageLite<DecaMessage, DecaMessage.Builder> implements MessageLiteOrBuilder {
    private DecaMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method.ordinal()) {
            case 3: {
                return new DecaMessage();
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
                Parser<DecaMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (DecaMessage.class) {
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

    public static final DecaMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new DecaMessage();
        GeneratedMessageLite.registerDefaultInstance(DecaMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile Parser<DecaMessage> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<DecaMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
