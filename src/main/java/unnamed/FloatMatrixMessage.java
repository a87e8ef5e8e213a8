package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class FloatMatrixMessage extends
        GeneratedMessageLite<FloatMatrixMessage, FloatMatrixMessage.Builder> implements MessageLiteOrBuilder {
    private FloatMatrixMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method.ordinal()) {
            case 3: {
                return new FloatMatrixMessage();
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
                Parser<FloatMatrixMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatMatrixMessage.class) {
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

    public static final FloatMatrixMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FloatMatrixMessage();
        GeneratedMessageLite.registerDefaultInstance(FloatMatrixMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile Parser<FloatMatrixMessage> PARSER;

public static final class CharCubeMessage extends
        GeneratedMessageLite<FloatMatrixMessage.CharCubeMessage, CharCubeMessage.Builder> implements MessageLiteOrBuilder {
    private CharCubeMessage() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method.ordinal()) {
            case 3: {
                return new FloatMatrixMessage.CharCubeMessage();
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
                Parser<FloatMatrixMessage.CharCubeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FloatMatrixMessage.CharCubeMessage.class) {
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

    public static final FloatMatrixMessage.CharCubeMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FloatMatrixMessage.CharCubeMessage();
        GeneratedMessageLite.registerDefaultInstance(FloatMatrixMessage.CharCubeMessage.class, DEFAULT_INSTANCE);
    }

    public static volatile Parser<FloatMatrixMessage.CharCubeMessage> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<CharCubeMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}

    public static final class Builder extends GeneratedMessageLite.Builder<FloatMatrixMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
